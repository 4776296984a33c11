package com.mivonia.velnonor.client.clientprocess.common

import android.view.KeyEvent
import android.view.MotionEvent
import android.view.Window
import androidx.fragment.app.FragmentActivity
import com.mivonia.velnonor.client.clientprocess.common.touch.TouchEventHandler
import com.mivonia.velnonor.client.clientprocess.ipc.VelnonorClientCommunicator

/**
 * Wraps the window callback so that key and touch down events are reported as user interactions
 * to the activity and to the [VelnonorClientCommunicator]. Touch events are first offered to the
 * [TouchEventHandler] before they are passed on to the original callback.
 */
class UserInteractionInterceptor(
    internal val touchEventHandler: TouchEventHandler,
    internal val velnonorClientCommunicator: VelnonorClientCommunicator,
) {
    /**
     * The touch handler is stopped even when window is null. The window is then left with no
     * callback at all.
     */
    fun removeWindowCallback(window: Window?) {
        touchEventHandler.stop()
        window ?: return
        window.callback = null
    }
    fun wrapWindowCallback(window: Window?, activity: FragmentActivity?) {
        window ?: return;
        activity ?: return
        val callback = window.callback
        // Every callback method not overridden here is forwarded to the callback captured at wrap
        // time. Wrapping twice stacks two wrappers.
        window.callback = object: Window.Callback by callback {
            override fun dispatchTouchEvent(event: MotionEvent): Boolean {
                // Only the down event counts as an interaction, so moves and ups are not reported.
                if (event.action == KeyEvent.ACTION_DOWN) {
                    activity.onUserInteraction()
                    velnonorClientCommunicator.onUserInteraction()
                }
                // When the touch handler consumes the event, the original callback never receives
                // it.
                return touchEventHandler.onTouchEvent(event) || callback.dispatchTouchEvent(event)
            }

            override fun dispatchKeyEvent(event: KeyEvent): Boolean {
                if (event.action == KeyEvent.ACTION_DOWN) {
                    activity.onUserInteraction()
                    velnonorClientCommunicator.onUserInteraction()
                }
                return callback.dispatchKeyEvent(event)
            }
        }
    }
}
