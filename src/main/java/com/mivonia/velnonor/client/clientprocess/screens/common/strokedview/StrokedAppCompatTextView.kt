/*
 * Draws a TextView's text through a StrokedViewRenderer in two passes and replaces the normal
 * TextView drawing. The first pass draws an outline in the stroke color and width, and the second
 * fills the text in the text color. onMeasure must run before onDraw so the renderer knows the
 * content width, and onDraw rebuilds the layout on every pass so text changes show up.
 */
package com.mivonia.velnonor.client.clientprocess.screens.common.strokedview

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * Stroked TextView
 */
class StrokedAppCompatTextView : AppCompatTextView {

    private val strokedViewRenderer: StrokedViewRenderer

    /**
     * Without an attribute set no styled attributes are read, so the stroke width stays 0 and no
     * outline is visible.
     */
    constructor(ctx: Context) : super(ctx, null) {
        strokedViewRenderer = StrokedViewRenderer(textSize, typeface)
    }

    constructor(ctx: Context, attr: AttributeSet?) : super(ctx, attr, android.R.attr.textViewStyle) {
        strokedViewRenderer = StrokedViewRenderer(textSize, typeface).apply {
            getStyledAttributes(ctx, attr)
        }
    }

    constructor(ctx: Context, attr: AttributeSet?, defStyleAttr: Int) : super(ctx, attr, defStyleAttr) {
        strokedViewRenderer = StrokedViewRenderer(textSize, typeface).apply {
            getStyledAttributes(ctx, attr)
        }
    }

    override fun onDraw(canvas: Canvas) {

        strokedViewRenderer.reinitializeStaticLayout(this)

        canvas.save()
        canvas.translate(paddingStart.toFloat(), paddingTop.toFloat())

        // The stroke is drawn first so the fill pass paints over the inner half of the outline.
        strokedViewRenderer.configureForStroke(strokedViewRenderer.staticLayoutPaint)
        strokedViewRenderer.staticLayout.draw(canvas)

        strokedViewRenderer.configureForFill(this, strokedViewRenderer.staticLayoutPaint)
        strokedViewRenderer.staticLayout.draw(canvas)

        canvas.restore()
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        strokedViewRenderer.onMeasure(this, widthMeasureSpec)

        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
