/*
 * Base dialog fragment that injects through the hosting BaseActivity's component graph and can
 * show its dialog in immersive full screen.
 */
package com.mivonia.velnonor.client.clientprocess.screens.common.controllers

import android.app.Dialog
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.mivonia.velnonor.client.clientprocess.common.di.presentation.PresentationComponent

abstract class BaseDialogFragment : DialogFragment() {
    /**
     * Built on first injector access. The fragment must then be attached to a BaseActivity, or the
     * cast throws.
     */
    private val presentationComponent: PresentationComponent by lazy {
        (activity as BaseActivity).activityComponent.newPresentationComponent()
    }

    val injector: PresentationComponent
        get() = presentationComponent

    /**
     * Marks the window not focusable before showing it, applies full-screen, hidden-navigation and
     * sticky-immersive flags, then makes it focusable again. This keeps the dialog from taking
     * focus before the immersive flags are set.
     */
    fun hideSystemUI(dialog: Dialog): Unit = with(dialog) {
        window?.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        )
        show() //включение диалога
        window?.decorView?.systemUiVisibility = (View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)

        // Restores focusability so the shown dialog can receive input.
        window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
    }
}
