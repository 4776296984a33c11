/*
 * Counts the time elapsed since the view was constructed and draws it as an outlined Chronometer.
 * The view is its own tick listener, so each tick rewrites the text as days, hours, minutes and
 * seconds, computed from elapsedRealtime minus base. The renderer then rebuilds its layout from
 * that text in onDraw. Ticking starts and stops as the view's visibility changes.
 */
package com.mivonia.velnonor.client.clientprocess.screens.common.strokedview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View
import android.widget.Chronometer

class StrokedUptimeView : Chronometer, Chronometer.OnChronometerTickListener {

    private val strokedViewRenderer: StrokedViewRenderer

    constructor(ctx: Context) : super(ctx, null) {
        strokedViewRenderer = StrokedViewRenderer(textSize, typeface)
        onChronometerTickListener = this
        // Setting base to the current time makes the count start at zero when the view is created.
        base = SystemClock.elapsedRealtime()
    }

    constructor(ctx: Context, attr: AttributeSet?) : super(ctx, attr, 0) {
        strokedViewRenderer = StrokedViewRenderer(textSize, typeface)
        onChronometerTickListener = this
        base = SystemClock.elapsedRealtime()
        strokedViewRenderer.getStyledAttributes(ctx, attr)
    }

    constructor(ctx: Context, attr: AttributeSet?, defStyleAttr: Int) : super(ctx, attr, defStyleAttr) {
        strokedViewRenderer = StrokedViewRenderer(textSize, typeface)
        onChronometerTickListener = this
        base = SystemClock.elapsedRealtime()
        strokedViewRenderer.getStyledAttributes(ctx, attr)
    }

    /**
     * Ties the running clock to visibility: becoming visible starts the ticks, and becoming
     * invisible or gone stops them.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) =
        if (visibility == View.VISIBLE) start() else stop()

    private val timeInSeconds
        get() =(SystemClock.elapsedRealtime() - base) / 1000
    private val remainingSecondsMinusDays
        get() = timeInSeconds % 86400
    private val remainingSecondsMinusDaysMinusHours
        get() = remainingSecondsMinusDays % 3600

    private val days
        get() = timeInSeconds / 86400
    private val hours
        get() = remainingSecondsMinusDays / 3600
    private val minutes
        get() = remainingSecondsMinusDaysMinusHours / 60
    private val remainingSeconds
        get() = remainingSecondsMinusDaysMinusHours % 60

    /**
     * Pads single digits with a leading zero, so 5 becomes 05 while 42 stays 42.
     */
    private fun timeString(value: Long) =
        if (value < 10) "0$value"
        else "$value"

    @SuppressLint("SetTextI18n")
    override fun onChronometerTick(chronometer: Chronometer?) {
        // Example: 90061 seconds gives 1 day with 3661 left, then 1 hour with 61 left, then 1
        // minute and 1 second, shown as 1 day(s) 1:01:01; the hours are not padded.
        text = "$days day(s) $hours:${timeString(minutes) }:${timeString(remainingSeconds)}"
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
