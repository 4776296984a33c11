/*
 * Holds the stroke settings, one shared TextPaint and a StaticLayout for an outlined text view.
 * The owning view sets the width in onMeasure and rebuilds the layout from its current text in
 * onDraw. It then switches the same paint between stroke and fill before each of its two draw
 * calls. Because the layout keeps that paint, the paint's style and color at draw time decide how
 * each pass looks.
 */
package com.mivonia.velnonor.client.clientprocess.screens.common.strokedview

import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Build
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.mivonia.velnonor.client.R

/**
 * textSize and typeface are fixed at construction and are copied into the paint when it is first
 * used.
 */
class StrokedViewRenderer(private val textSize: Float, private val typeface: Typeface) {

    /**
     * Stroke width in px, default is 0 (= no stroke)
     */
    var strokeWidth = 0f
    /**
     * Stroke color, default is 0
     */
    var strokeColor = 0

    /**
     * The paint is created lazily on first access, normally from reinitializeStaticLayout.
     */
    val staticLayoutPaint: TextPaint by lazy {
        TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = this@StrokedViewRenderer.textSize
            typeface = this@StrokedViewRenderer.typeface
        }
    }
    /**
     * Read staticLayout only after reinitializeStaticLayout has run, since this lateinit field is
     * unset until then.
     */
    private lateinit var _staticLayout: StaticLayout
    val staticLayout: StaticLayout get()=_staticLayout

    private var calcWidth = 0

    /**
     * Configure Paint to draw stroke layout
     */
    fun configureForStroke(paint: Paint) {
        paint.apply {
            style = Paint.Style.STROKE
            color = strokeColor
            strokeWidth = this@StrokedViewRenderer.strokeWidth
        }
    }

    /**
     * Configure Paint to draw fill layout
     */
    fun configureForFill(view: View, paint: Paint) {
        if (view !is TextView) {
            throw IllegalStateException("View must be TextView!")
        }
        paint.apply {
            style = Paint.Style.FILL
            color = view.textColors.defaultColor
        }
    }

    /**
     * Builds the layout at calcWidth, which stays 0 until onMeasure has run, using the view's line
     * spacing and font padding. API levels below M use the deprecated constructor with normal
     * alignment.
     */
    fun reinitializeStaticLayout(view: View) {
        if (view !is TextView) {
            throw IllegalStateException("View must be TextView!")
        }
        _staticLayout =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                StaticLayout.Builder.obtain(view.text, 0, view.text.length, staticLayoutPaint, calcWidth)
                    .setLineSpacing(view.lineSpacingExtra, view.lineSpacingMultiplier)
                    .setIncludePad(true)
                    .build()
            } else {
                @Suppress("DEPRECATION")
                StaticLayout(
                    view.text, staticLayoutPaint, calcWidth,
                    Layout.Alignment.ALIGN_NORMAL, view.lineSpacingMultiplier, view.lineSpacingExtra, true
                )
            }
    }

    fun getStyledAttributes(context: Context, attr: AttributeSet?) {
        context.obtainStyledAttributes(attr, R.styleable.StrokedTextView).apply {
            strokeWidth = getDimensionPixelSize(R.styleable.StrokedTextView_strokeThickness, 0).toFloat()
            // A missing attribute leaves the color at 0, which is fully transparent.
            strokeColor = getColor(R.styleable.StrokedTextView_strokeColor, 0)
            recycle()
        }
    }

    fun onMeasure(view: View, widthMeasureSpec: Int) {
        // Example: a spec size of 300 px with start and end padding of 16 px each gives a width of 268 px.
        calcWidth = (View.MeasureSpec.getSize(widthMeasureSpec) - view.paddingStart - view.paddingEnd)
            .coerceAtLeast(0)
    }
}
