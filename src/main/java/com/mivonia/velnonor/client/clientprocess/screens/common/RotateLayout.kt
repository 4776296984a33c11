package com.mivonia.velnonor.client.clientprocess.screens.common

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.mivonia.velnonor.client.R
import kotlin.math.ceil

/**
 * Shows its children (normally one) turned counter-clockwise by [angle] degrees around the layout's
 * centre (xml attribute `angle`). At 90 and 270 each child is measured with width and height
 * swapped, so a match_parent child fills the turned screen. Touches are mapped back into the
 * children's own coordinates.
 */
class RotateLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    /**
     * Degrees, kept in 0..359; a change lays the child out again.
     */
    var angle: Int = 0
        set(value) {
            val normalized = ((value % 360) + 360) % 360
            if (field != normalized) {
                field = normalized
                requestLayout()
                invalidate()
            }
        }

    private val rotateMatrix = Matrix()
    private val rotatedBounds = RectF()

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.RotateLayout, defStyleAttr, 0)
        try {
            angle = a.getInt(R.styleable.RotateLayout_angle, 0)
        } finally {
            a.recycle()
        }
        setWillNotDraw(false)
    }

    private val isSideways: Boolean
        get() = angle % 180 != 0

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var width = 0
        var height = 0
        rotateMatrix.setRotate(-angle.toFloat())
        for (i in 0 until childCount) {
            val view = getChildAt(i)
            if (view.visibility == View.GONE) continue
            if (isSideways) {
                measureChild(view, heightMeasureSpec, widthMeasureSpec)
            } else {
                measureChild(view, widthMeasureSpec, heightMeasureSpec)
            }
            rotatedBounds.set(0f, 0f, view.measuredWidth.toFloat(), view.measuredHeight.toFloat())
            rotateMatrix.mapRect(rotatedBounds)
            width = maxOf(width, ceil(rotatedBounds.width()).toInt())
            height = maxOf(height, ceil(rotatedBounds.height()).toInt())
        }
        setMeasuredDimension(
            resolveSize(maxOf(width, suggestedMinimumWidth), widthMeasureSpec),
            resolveSize(maxOf(height, suggestedMinimumHeight), heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Children keep their unturned size and are centred; dispatchDraw turns them in place.
        for (i in 0 until childCount) {
            val view = getChildAt(i)
            if (view.visibility == View.GONE) continue
            val left = (r - l - view.measuredWidth) / 2
            val top = (b - t - view.measuredHeight) / 2
            view.layout(left, top, left + view.measuredWidth, top + view.measuredHeight)
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        if (angle == 0) {
            super.dispatchDraw(canvas)
            return
        }
        canvas.save()
        canvas.rotate(-angle.toFloat(), width / 2f, height / 2f)
        super.dispatchDraw(canvas)
        canvas.restore()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (angle == 0) {
            return super.dispatchTouchEvent(ev)
        }
        // Undo the drawing rotation so the child gets points in its own frame.
        val event = MotionEvent.obtain(ev)
        rotateMatrix.setRotate(angle.toFloat(), width / 2f, height / 2f)
        event.transform(rotateMatrix)
        val handled = super.dispatchTouchEvent(event)
        event.recycle()
        return handled
    }
}
