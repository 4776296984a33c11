/*
 * Turns raw accelerometer readings into lift-up and put-down notifications. Each reading is
 * compared with a smoothed baseline, and the summed absolute deviation goes into an 80-slot
 * rolling window. Every third reading, the count of slots above 0.5 is offered to a sample queue
 * whose integer average is then checked. When that average reaches half the window, observers get
 * onLiftUp once and a put-down timer restarts. When the timer expires, onPutDown fires and the
 * lifted flag clears.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.lifting

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import com.mivonia.utils.tools.types.AveragedLimitedQueue
import info.velnonor.utils.observable.IObservable
import info.velnonor.utils.observable.IObservableObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.abs

internal class LiftingEventHandler(
    externalScope: CoroutineScope,
    private val timeout: Long,
    private val observable: IObservableObject<Observer> = IObservableObject.create()
) : SensorEventListener, CoroutineScope by externalScope,
    IObservable<LiftingEventHandler.Observer> {

    companion object {
        private const val WINDOW = 80
        private const val SENSITIVITY = 0.5
        private const val MAX_OFFSET = 20
    }

    interface Observer {
        fun onLiftUp()
        fun onPutDown()
    }

    /**
     * A ring buffer of deviations, indexed by counter modulo WINDOW.
     */
    private val diff by lazy { FloatArray(WINDOW) }
    private val samples by lazy { AveragedLimitedQueue<Int>(MAX_OFFSET) }

    /**
     * -1 means no baseline yet; the first reading only seeds it.
     */
    private var counter: Int = -1
    private var accel_x: Float = 0f
    private var accel_y: Float = 0f
    private var accel_z: Float = 0f
    private var over: Int = 0
    private var average: Int = 0
    /**
     * Written in the timer coroutine and read in onSensorChanged, which may run on another thread.
     */
    @Volatile
    private var lifted: Boolean = false
    private var liftingJob: Job? = null


    private fun countOvers() {
        over = 0
        for (i in 0 until WINDOW) {
            if (diff[i] > SENSITIVITY) over++
        }
    }

    override fun addObserver(observer: Observer) {
        observable.addObserver(observer)
    }

    fun cancelLiftingJob() {
        liftingJob?.cancel()
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
        // Not Used
    }

    /**
     * Detects a lift when the acceleration keeps deviating from its smoothed value.
     */
    override fun onSensorChanged(sensorEvent: SensorEvent) {
        if (sensorEvent.sensor.type != Sensor.TYPE_ACCELEROMETER) return
        // The first reading clears the window and seeds the baseline without any detection.
        if (counter == -1) {
            diff.fill(0f)
            accel_x = sensorEvent.values[0]
            accel_y = sensorEvent.values[1]
            accel_z = sensorEvent.values[2]
        } else {
            val dx = abs(sensorEvent.values[0] - accel_x)
            val dy = abs(sensorEvent.values[1] - accel_y)
            val dz = abs(sensorEvent.values[2] - accel_z)
            // For example, baseline (0, 0, 9.8) and reading (0.3, 0.1, 10.2) give 0.8, which is
            // above SENSITIVITY; counter 85 writes slot 5.
            diff[counter % WINDOW] = dx + dy + dz
            countOvers()
            if (counter % 3 == 0) {
                samples.offer(over)
                average = samples.intAverage
            }

            // The threshold is 40 of 80 slots. Every qualifying reading restarts the timer, so
            // put-down fires only after a full timeout without sustained motion.
            if (average >= (WINDOW / 2)) {
                resetLiftingJob()
                if (!lifted) {
                    observable.notifyObservers { onLiftUp() }
                    lifted = true
                }
            }

            // A 10% low-pass step lets the baseline follow slow changes, such as a new orientation
            // of gravity, without masking quick movement.
            accel_x = accel_x * .90f + sensorEvent.values[0] * .10f
            accel_y = accel_y * .90f + sensorEvent.values[1] * .10f
            accel_z = accel_z * .90f + sensorEvent.values[2] * .10f
        }
        counter++
    }

    override fun removeObserver(observer: Observer) {
        observable.removeObserver(observer)
    }

    /**
     * The previous timer is cancelled before a new one starts, so only the latest timeout can
     * report a put-down.
     */
    fun resetLiftingJob() {
        cancelLiftingJob()
        liftingJob = launch {
            delay(timeout)
            observable.notifyObservers { onPutDown() }
            lifted = false
        }
    }
}
