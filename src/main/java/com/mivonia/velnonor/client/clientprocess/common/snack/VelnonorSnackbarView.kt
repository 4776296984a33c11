/*
 * A LinearLayoutCompat that inflates its own children and serves as the bar's content callback.
 * setType maps a type constant to a label string and colour, setText fills the message, and
 * animateContentIn pops the label in with an overshooting scale. The two text views are looked up
 * once during construction, so they exist before any setter is called.
 */
package com.mivonia.velnonor.client.clientprocess.common.snack

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.OvershootInterpolator
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.ContentViewCallback
import com.mivonia.velnonor.client.R
import info.velnonor.utils.extensions.empty

class VelnonorSnackbarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayoutCompat(context, attrs, defStyleAttr), ContentViewCallback {

    init {
        // Kotlin runs init blocks and property initializers in declaration order, so this must
        // come before the findViewById lookups below or they return null and the !! throws.
        View.inflate(context, R.layout.wb_snackbar_view, this)
        // Lets children draw into the padding area, which the label can reach while its scale
        // overshoots past 1.
        clipToPadding = false
    }

    private val tvType: AppCompatTextView = findViewById<AppCompatTextView>(R.id.wb_snackbar_type)!!
    private val tvText: AppCompatTextView = findViewById<AppCompatTextView>(R.id.wb_snackbar_text)!!

    private fun getString(@StringRes stringId: Int): String = context.getString(stringId)

    /**
     * The delay and duration supplied by the bar are ignored; the label scales from 0 to 1 at once
     * over a fixed 500 ms.
     */
    override fun animateContentIn(delay: Int, duration: Int) {
        val scaleX = ObjectAnimator.ofFloat(tvType, View.SCALE_X, 0f, 1f)
        val scaleY = ObjectAnimator.ofFloat(tvType, View.SCALE_Y, 0f, 1f)
        AnimatorSet().apply {
            interpolator = OvershootInterpolator()
            setDuration(500)
            playTogether(scaleX, scaleY)
            start()
        }
    }

    fun setText(text: String) {
        tvText.text = text
    }

    fun setType(@SnackType type: Int) {
        // Example: TYPE_WARN gives the snack_type_w string in colorWarning, TYPE_UNDEFINED gives
        // an empty label in colorSecondary, and any other value throws IllegalArgumentException.
        val (text, colorId) = when (type) {
            TYPE_ERROR -> getString(R.string.snack_type_e) to R.color.colorDanger
            TYPE_WARN -> getString(R.string.snack_type_w) to R.color.colorWarning
            TYPE_INFO -> getString(R.string.snack_type_i) to R.color.colorPrimary
            TYPE_UNDEFINED -> String.empty to R.color.colorSecondary
            else -> throw IllegalArgumentException()
        }

        setType(text, colorId)
    }

    private fun setType(text: String, @ColorRes colorId: Int) {
        tvType.apply {
            this.text = text
            setTextColor(ContextCompat.getColor(context, colorId))
        }
    }

    /**
     * No exit animation of its own.
     */
    override fun animateContentOut(delay: Int, duration: Int)  = Unit

    /**
     * These values are the ones the SnackType IntDef allows.
     */
    companion object {

        /**
         * Undefined type
         */
        internal const val TYPE_UNDEFINED = -1

        /**
         * Error type
         */
        internal const val TYPE_ERROR = 0

        /**
         * Warning type
         */
        internal const val TYPE_WARN = 1

        /**
         * Information type
         */
        internal const val TYPE_INFO = 2

    }
}
