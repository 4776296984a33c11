/*
 * Shows the system time like a TextClock but draws it outlined, skipping the default TextClock
 * drawing. onDraw rebuilds the renderer's layout from the current clock text, then draws it once
 * as a stroke and once as a fill on top. Measuring hands the content width to the renderer before
 * the normal measure runs.
 */
package com.mivonia.velnonor.client.clientprocess.screens.common.strokedview

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.TextClock

class StrokedSystemTimeView : TextClock {

    private val strokedViewRenderer: StrokedViewRenderer

    constructor(ctx: Context) : super(ctx, null) {
        strokedViewRenderer = StrokedViewRenderer(textSize, typeface)
    }

    /**
     * This passes 0 as the default style attribute, so no theme text-view style is looked up here,
     * and the stroke settings come only from the given attributes.
     */
    constructor(ctx: Context, attr: AttributeSet?) : super(ctx, attr, 0) {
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
