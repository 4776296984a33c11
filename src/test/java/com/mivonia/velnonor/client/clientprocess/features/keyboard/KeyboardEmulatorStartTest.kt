package com.mivonia.velnonor.client.clientprocess.features.keyboard

import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.webkit.WebView
import com.google.gson.Gson
import com.mivonia.velnonor.client.AppHost
import com.mivonia.velnonor.client.backendprocess.features.sensor.SensorManager
import com.mivonia.velnonor.client.backendprocess.features.sensor.configuration.SensorConfigProvider
import com.mivonia.velnonor.client.init.BootActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * In the running app: the sensor configuration's KEYBOARD_EMULATOR module (read by the backend's
 * SensorConfigProvider, behind SensorManager's ENTERPRISE check: no licence is granted here) reaches
 * the client as its key-event-handler client action; typed keys then go through the
 * Keyboard/Joystick/Ir emulators to the page's `triggerSensorEvent`.
 */
@RunWith(RobolectricTestRunner::class)
class KeyboardEmulatorStartTest {


    /** An installed device started through the host, showing its signage page. */
    private fun start(): Triple<AppHost, BootActivity, WebView> {
        val host = AppHost()
        val (activity, page) = host.bootSignage("http://127.0.0.1:9")
        return Triple(host, activity, page)
    }

    @Test
    fun keyboardModuleTurnsTypedKeysIntoPageSensorEvents() {
        val (host, activity, page) = start()
        val js = { shadowOf(page).lastEvaluatedJavascript ?: "" }
        val manager = host.backend!!.sensorManager as SensorManager
        val provider = SensorManager::class.java.getDeclaredField("sensorConfigProvider").apply { isAccessible = true }.get(manager) as SensorConfigProvider
        val controller = activity.keyboardEmulatorController
        fun state(name: String) = KeyboardEmulatorController::class.java.getDeclaredField(name).apply { isAccessible = true }.get(controller)
        fun configure(event: String, rules: String) {
            provider.set("""{"services":[{"type":"KEYBOARD_EMULATOR","settings":{"rules":$rules}}]}""")
            // What the backend hands on as its SET_KEY_EVENT_HANDLER_CONFIG client action.
            activity.clientActionApiImpl.onKeyEventHandlerConfigObtained(Gson().toJson(provider.getKeyboardEmulatorConfig()))
            assertTrue("config never reached the emulators", host.stepUntil(10) {
                state("config")?.toString().orEmpty().contains("defaultEvent=$event")
            })
        }
        fun type(text: String) = KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(text.toCharArray())
            .forEach { activity.window.decorView.dispatchKeyEvent(it) }
        fun press(code: Int) = listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)
            .forEach { activity.window.decorView.dispatchKeyEvent(KeyEvent(it, code)) }
        fun pageGets(event: String) = assertTrue("page never got $event, last: ${js()}", host.stepUntil(10) { js().contains(event) })

        // A barcode scanner ending its code with Enter, and a joystick.
        configure("code", """[{"type":"KEYBOARD","format":"sensor","defaultId":"scan","defaultEvent":"code","eol":"\n",
            "target":"displayer","timeout":60000,"ignoreModifiers":true,"onlyMatchOnTimeout":false},
            {"type":"JOYSTICK","format":"embedded","target":"displayer"}]""")
        type("12\n")
        pageGets("""triggerSensorEvent({"id":"scan","event":"code","value":"12"})""")
        press(KeyEvent.KEYCODE_BUTTON_A)
        pageGets("""triggerSensorEvent({"value":"JOYSTICK_BUTTON_A"})""")

        // A pattern read when the input pauses (id and value from its groups), and an IR remote.
        configure("badge", """[{"type":"KEYBOARD","format":"sensor","defaultEvent":"badge","pattern":"(\\w+)#(\\d+)","idGroupIndex":1,
            "valueGroupIndex":2,"target":"displayer","timeout":300,"ignoreModifiers":true,"onlyMatchOnTimeout":true},
            {"type":"IR","format":"embedded","target":"displayer"}]""")
        type("door#42")
        pageGets("""triggerSensorEvent({"id":"door","event":"badge","value":"42"})""")
        press(KeyEvent.KEYCODE_DPAD_UP)
        pageGets("""triggerSensorEvent({"value":"IR_UP"})""")

        // Closing the module (an empty config) empties the emulators; volume keys stay swallowed until
        // the device handles IR.
        activity.clientActionApiImpl.onKeyEventHandlerConfigObtained("")
        assertTrue(host.stepUntil(20) { (state("keyboardEmulators") as List<*>).isEmpty() })
        val volume = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)
        assertTrue(controller.handleKeyEvent(volume))
        host.backend!!.velnonorPreferences.deviceSettings.setIrHandleByDeviceEnabled(true)
        assertTrue("IR handling by device never applied", host.stepUntil(10) { !controller.handleKeyEvent(volume) })
        assertFalse(controller.handleKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP)))
    }
}
