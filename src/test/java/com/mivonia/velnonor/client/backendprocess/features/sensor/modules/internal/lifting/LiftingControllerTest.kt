package com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.lifting

import android.content.Context
import android.content.pm.PackageManager
import android.hardware.Sensor
import android.hardware.SensorManager
import com.mivonia.velnonor.client.backendprocess.features.sensor.SensorGraph
import com.mivonia.velnonor.client.backendprocess.features.sensor.events.JsonSensorEvent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import java.util.concurrent.TimeUnit

/** Behind the licence check: accelerometer events (Robolectric's sensor shadows) -> lift-up / put-down. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class LiftingControllerTest {
    private val graph = SensorGraph()

    @After
    fun tearDown() = graph.close()

    @Test
    fun shakingLiftsUpAndStillnessPutsDown() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_SENSOR_ACCELEROMETER, true)
        val sensors = app.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        shadowOf(sensors).addSensor(accelerometer)
        graph.start(
            """{"services":[{"type":"LIFTING","settings":{"id":"l","type":"LIFTING","settings":{"timeout":1},
              "events":{"liftUp":{"event":"lifted"},"putDown":{"event":"put-down"}}}}]}"""
        )
        fun feed(x: Float, y: Float, z: Float) = shadowOf(sensors).sendSensorEventToListeners(
            SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(floatArrayOf(x, y, z))
                .setTimestamp(System.nanoTime()).build()
        )
        // Lying still: no event.
        repeat(100) { feed(0f, 0f, 9.8f) }
        assertNull(graph.events.poll(300, TimeUnit.MILLISECONDS))
        // Picked up and moved about.
        repeat(200) { if (it % 2 == 0) feed(3f, 3f, 14f) else feed(-3f, -3f, 6f) }
        assertEquals(JsonSensorEvent(event = "lifted"), graph.next())
        // Still again: put down once the 1 s timeout has passed.
        assertEquals(JsonSensorEvent(event = "put-down"), graph.next())
    }
}
