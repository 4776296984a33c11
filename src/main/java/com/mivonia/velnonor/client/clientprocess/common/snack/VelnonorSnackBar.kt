/*
 * Builds custom bottom bars on BaseTransientBottomBar. make finds a host ViewGroup from any view,
 * inflates a VelnonorSnackbarView into it, sets its text, type and background, then wraps it with
 * the chosen duration. error, info and warn only fix the type and background drawable before
 * delegating to make. None of these calls show, so the caller must call show on the returned bar.
 */
package com.mivonia.velnonor.client.clientprocess.common.snack

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.mivonia.velnonor.client.R
import com.mivonia.velnonor.client.clientprocess.common.snack.VelnonorSnackbarView.Companion.TYPE_ERROR
import com.mivonia.velnonor.client.clientprocess.common.snack.VelnonorSnackbarView.Companion.TYPE_INFO
import com.mivonia.velnonor.client.clientprocess.common.snack.VelnonorSnackbarView.Companion.TYPE_UNDEFINED
import com.mivonia.velnonor.client.clientprocess.common.snack.VelnonorSnackbarView.Companion.TYPE_WARN

/**
 * The same view is passed as content and as ContentViewCallback, so the base class drives its
 * animateContentIn and animateContentOut.
 */
class VelnonorSnackBar(parent: ViewGroup, content: VelnonorSnackbarView) : BaseTransientBottomBar<VelnonorSnackBar>(parent, content, content) {

    init {
        // view is the base class's wrapper around the content; clearing its background and padding
        // leaves only the content's own drawable visible.
        view.setBackgroundColor(ContextCompat.getColor(view.context, android.R.color.transparent))
        view.setPadding(0, 0, 0, 0)
    }

    companion object {

        /**
         * These mirror Snackbar's constants so callers need not import Snackbar; any other int
         * passed as duration reaches setDuration unchecked.
         */
        val LENGTH_INDEFINITE: Int = Snackbar.LENGTH_INDEFINITE

        val LENGTH_LONG: Int = Snackbar.LENGTH_LONG

        val LENGTH_SHORT: Int = Snackbar.LENGTH_SHORT

        @JvmStatic
        fun error(view: View, text: String, duration: Int = LENGTH_SHORT): VelnonorSnackBar = make(view, text, TYPE_ERROR, duration, backgroundResourceId = R.drawable.wb_snackbar_background_error)

        @JvmStatic
        fun info(view: View, text: String, duration: Int = LENGTH_SHORT): VelnonorSnackBar = make(view, text, TYPE_INFO, duration, backgroundResourceId = R.drawable.wb_snackbar_background_info)

        /**
         * type is checked only by lint; a value outside the four constants makes setType throw
         * IllegalArgumentException at runtime.
         */
        @JvmStatic
        fun make(view: View, text: String, @SnackType type: Int = TYPE_UNDEFINED, duration: Int = LENGTH_SHORT, @DrawableRes backgroundResourceId: Int = R.drawable.wb_snackbar_background_undefined): VelnonorSnackBar {
            // Throws when neither a CoordinatorLayout nor any FrameLayout lies on the path from
            // view to the root.
            val parent = view.findSuitableParent() ?: throw IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.")

            val velnonorSnackbarView = velnonorSnackbarView(view.context, parent).apply {
                setText(text = text)
                setType(type = type)
                setBackgroundResource(backgroundResourceId)
            }

            return VelnonorSnackBar(parent = parent, content = velnonorSnackbarView).apply {
                setDuration(duration)
            }
        }

        @JvmStatic
        fun warn(view: View, text: String, duration: Int = LENGTH_SHORT): VelnonorSnackBar = make(view, text, TYPE_WARN, duration, backgroundResourceId = R.drawable.wb_snackbar_background_warning)

        // Walks up the hierarchy to a CoordinatorLayout or the content frame, else falls back to the outermost FrameLayout seen.
        private fun View.findSuitableParent(): ViewGroup? {
            // Example: a button in a FrameLayout inside android.R.id.content returns the content
            // frame; with no content frame and no CoordinatorLayout, each FrameLayout met
            // overwrites fallback, so the outermost one is returned.
            var current: View? = this
            var fallback: ViewGroup? = null
            do {
                if (current is CoordinatorLayout) {
                    return current
                }
                if (current is FrameLayout) {
                    if (current.id == android.R.id.content) {
                        return current
                    }
                    fallback = current
                }
                if (current != null) {
                    val parent: ViewParent? = current.parent
                    // A parent that is not a View, such as the view root at the top of a window,
                    // ends the walk.
                    current = if (parent is View) parent else null
                }
            } while (current != null)
            return fallback
        }

        /**
         * Passing false for attachToRoot makes the parent supply layout params only, since the bar
         * adds the view itself. The cast throws if the layout's root is not a
         * VelnonorSnackbarView.
         */
        private fun velnonorSnackbarView(context: Context, parent: ViewGroup): VelnonorSnackbarView = LayoutInflater.from(context).inflate(R.layout.wb_snackbar_layout, parent, false) as VelnonorSnackbarView
    }
}
