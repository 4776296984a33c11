/*
 * Watches the accelerometer for lift-up and put-down gestures and forwards the matching configured
 * events to a displayer callback. start casts the generic config to a lifting config and calls
 * close to end any earlier session. If the device reports an accelerometer, it then registers a
 * LiftingEventHandler on the default accelerometer with the configured timeout in milliseconds.
 * The handler calls back onLiftUp and onPutDown, which look up the event in the configuration and
 * launch its delivery on a single-thread dispatcher. The callback set through
 * onSendEventToDisplayer must be in place before events arrive, or they are counted but not
 * delivered.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.lifting

import android.content.Context
import android.content.pm.PackageManager
import android.hardware.Sensor
import android.hardware.SensorManager
import com.mivonia.velnonor.client.backendprocess.features.sensor.ISensorManager
import com.mivonia.velnonor.client.backendprocess.features.sensor.events.JsonSensorEvent
import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.InternalSensorController
import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.common.InternalSensorConfig
import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.lifting.model.LiftEvent
import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.lifting.model.LiftingSensorConfig
import info.velnonor.log.Label
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.concurrent.Executors
import kotlin.coroutines.CoroutineContext

internal class LiftingController(
    private val context: Context,
    private val singleThreadDispatcher: CoroutineDispatcher = Executors.newSingleThreadExecutor()
        .asCoroutineDispatcher()
) : CoroutineScope, LiftingEventHandler.Observer, InternalSensorController {

    /**
     * A supervisor job keeps one failed delivery coroutine from cancelling the other children of
     * this scope.
     */
    private val job: CompletableJob by lazy {
        SupervisorJob()
    }
    /**
     * The handler borrows this scope, so deliveries and put-down timers all run on the one
     * dispatcher thread.
     */
    override val coroutineContext: CoroutineContext
        get() = singleThreadDispatcher + job

    private var configuration: LiftingSensorConfig? = null
    private var sensorManager: SensorManager? = null
    private var accelerometer: Sensor? = null
    private var onSendEventToDisplayer: ((jsonEvent: JsonSensorEvent) -> Unit)? = null
    private var liftingEventHandler: LiftingEventHandler? = null

    /**
     * Events whose payload is null are skipped without being counted; the others bump the shared
     * counter before reaching the callback.
     */
    private fun sendEventToDisplayer(liftEvent: LiftEvent) = launch {
        val protocolSensorEvent = liftEvent.event ?: return@launch
        ISensorManager.numberOfSensorEvents++
        onSendEventToDisplayer?.invoke(JsonSensorEvent(event = protocolSensorEvent))
    }

    /**
     * Cancels any pending put-down timer and unregisters the listener; clearing the configuration
     * makes later onLiftUp and onPutDown calls do nothing.
     */
    override fun close() {
        liftingEventHandler?.cancelLiftingJob()
        liftingEventHandler?.let { leh ->
            accelerometer?.let { a ->
                sensorManager?.unregisterListener(leh, a)
            }
        }

        configuration = null
    }

    override fun onLiftUp() {
        configuration?.events?.liftUp?.let { sendEventToDisplayer(it) }
    }

    override fun onPutDown() {
        configuration?.events?.putDown?.let { sendEventToDisplayer(it) }
    }

    /**
     * Restarts the put-down timer when the screen is touched.
     */
    fun onScreenTouched() {
        liftingEventHandler?.resetLiftingJob()
    }

    override fun onSendEventToDisplayer(onEvent: (jsonEvent: JsonSensorEvent) -> Unit) {
        onSendEventToDisplayer = onEvent
    }

    override fun start(config: InternalSensorConfig) {
        // Any failure, such as a config that is not a LiftingSensorConfig, is logged rather than
        // thrown.
        runCatching<Unit> {
            // Closing first keeps a repeated start from leaving the previous listener registered.
            close()
            configuration = config as LiftingSensorConfig
            val label = Label.SENSOR
            if (Timber.treeCount > 0) {
                Timber.tag(label.toString()).d(null as Throwable?, "Initializing lifting service…")
            }
            // The timeout is in seconds and defaults to 1 when settings or timeout are missing;
            // for example, 3 becomes a 3000 ms put-down delay below.
            val timeout = configuration?.settings?.timeout ?: 1
            val acceleroSystemFeature = context.applicationContext.packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_ACCELEROMETER)

            if (!acceleroSystemFeature) {
                if (Timber.treeCount > 0) {
                    Timber.tag(label.toString()).d(
                        null as Throwable?,
                        "No accelerometer have been found in the device, unable to start Lifting module."
                    )
                }
            } else {

                sensorManager =
                    context.applicationContext.getSystemService(Context.SENSOR_SERVICE) as SensorManager
                accelerometer = sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)

                // The handler uses this controller both as its coroutine scope and as its
                // observer.
                liftingEventHandler = LiftingEventHandler(this, timeout * 1_000L).also { it.addObserver(this) }

                sensorManager?.registerListener(
                    liftingEventHandler, accelerometer, SensorManager.SENSOR_DELAY_FASTEST
                )
            }
        }.getOrElse {
            if (Timber.treeCount > 0) {
                Timber.tag(Label.SENSOR.toString()).e(it, "Unable to start Lifting module.")
            }
        }
    }
}
