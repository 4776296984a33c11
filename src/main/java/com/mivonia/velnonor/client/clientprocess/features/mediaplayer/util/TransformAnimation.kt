/*
 * A zero-length Animation that, when applied, sets the view's transformation to a rotation given
 * by its sine and cosine about pivot (pX, pY), keeping that matrix readable through
 * transformMatrix; fillAfter holds it after the animation ends.
 */
package com.mivonia.velnonor.client.clientprocess.features.mediaplayer.util

import android.graphics.Matrix
import android.view.animation.Animation
import android.view.animation.Transformation

class TransformAnimation(
    private val sinX: Float,
    private val cosX: Float,
    private val pX: Float,
    private val pY: Float
) : Animation() {

    var transformMatrix: Matrix? = null
        private set

    init {
        duration = 0L
        fillAfter = true
    }

    public override fun applyTransformation(interpolatedTime: Float, transformation: Transformation) {
        super.applyTransformation(interpolatedTime, transformation)
        // A new matrix is built on each call, so transformMatrix holds the one most recently
        // applied.
        transformMatrix = Matrix().apply {
            setSinCos(sinX, cosX, pX, pY)
        }
        transformation.matrix.set(transformMatrix)
    }

    override fun toString(): String {
        return "TransformAnimation(sinX=$sinX, cosX=$cosX, pX=$pX, pY=$pY)"
    }
}
