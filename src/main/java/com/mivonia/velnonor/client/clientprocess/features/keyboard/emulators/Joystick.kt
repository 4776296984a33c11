/*
 * Maps gamepad button key codes to JOYSTICK_BUTTON_* names and posts each one as a sensor event,
 * using the rule's default id and event. Unlike the IR emulator, keys outside the table are
 * neither posted nor reported as handled.
 */
package com.mivonia.velnonor.client.clientprocess.features.keyboard.emulators

import android.view.KeyEvent
import com.google.gson.Gson
import com.mivonia.velnonor.client.clientprocess.features.SensorEventProvider

class Joystick(
    gson: Gson,
    sensorEventProvider: SensorEventProvider
) : KeyboardEmulator(gson, sensorEventProvider) {

    override fun close() = Unit

    override fun handle(keyEvent: KeyEvent): Boolean {
        // An unlisted key code, such as a D-pad key, makes handle return false before anything is
        // posted, whatever the rule's target is.
        val value = valueFromKeyCode(keyEvent.keyCode) ?: return false
        postSensorEvent(keyboardEmulatorRule?.defaultId, keyboardEmulatorRule?.defaultEvent, value)
        // For a mapped button the result is true only when the stored rule's target equals
        // DISPLAYER_TARGET. Before init the rule is null, so the button is still posted with a
        // null id and event, and false is returned.
        return keyboardEmulatorRule?.target == DISPLAYER_TARGET
    }

    /**
     * Covers the lettered, shoulder, trigger, thumb, start, select and mode buttons, plus numbered
     * buttons 1 to 16. Each name is the key-code suffix prefixed with JOYSTICK_.
     */
    private fun valueFromKeyCode(code: Int): String? =
        when (code) {
            KeyEvent.KEYCODE_BUTTON_A -> "JOYSTICK_BUTTON_A"
            KeyEvent.KEYCODE_BUTTON_B -> "JOYSTICK_BUTTON_B"
            KeyEvent.KEYCODE_BUTTON_C -> "JOYSTICK_BUTTON_C"
            KeyEvent.KEYCODE_BUTTON_X -> "JOYSTICK_BUTTON_X"
            KeyEvent.KEYCODE_BUTTON_Y -> "JOYSTICK_BUTTON_Y"
            KeyEvent.KEYCODE_BUTTON_Z -> "JOYSTICK_BUTTON_Z"
            KeyEvent.KEYCODE_BUTTON_L1 -> "JOYSTICK_BUTTON_L1"
            KeyEvent.KEYCODE_BUTTON_R1 -> "JOYSTICK_BUTTON_R1"
            KeyEvent.KEYCODE_BUTTON_L2 -> "JOYSTICK_BUTTON_L2"
            KeyEvent.KEYCODE_BUTTON_R2 -> "JOYSTICK_BUTTON_R2"
            KeyEvent.KEYCODE_BUTTON_THUMBL -> "JOYSTICK_BUTTON_THUMBL"
            KeyEvent.KEYCODE_BUTTON_THUMBR -> "JOYSTICK_BUTTON_THUMBR"
            KeyEvent.KEYCODE_BUTTON_START -> "JOYSTICK_BUTTON_START"
            KeyEvent.KEYCODE_BUTTON_SELECT -> "JOYSTICK_BUTTON_SELECT"
            KeyEvent.KEYCODE_BUTTON_MODE -> "JOYSTICK_BUTTON_MODE"
            KeyEvent.KEYCODE_BUTTON_1 -> "JOYSTICK_BUTTON_1"
            KeyEvent.KEYCODE_BUTTON_2 -> "JOYSTICK_BUTTON_2"
            KeyEvent.KEYCODE_BUTTON_3 -> "JOYSTICK_BUTTON_3"
            KeyEvent.KEYCODE_BUTTON_4 -> "JOYSTICK_BUTTON_4"
            KeyEvent.KEYCODE_BUTTON_5 -> "JOYSTICK_BUTTON_5"
            KeyEvent.KEYCODE_BUTTON_6 -> "JOYSTICK_BUTTON_6"
            KeyEvent.KEYCODE_BUTTON_7 -> "JOYSTICK_BUTTON_7"
            KeyEvent.KEYCODE_BUTTON_8 -> "JOYSTICK_BUTTON_8"
            KeyEvent.KEYCODE_BUTTON_9 -> "JOYSTICK_BUTTON_9"
            KeyEvent.KEYCODE_BUTTON_10 -> "JOYSTICK_BUTTON_10"
            KeyEvent.KEYCODE_BUTTON_11 -> "JOYSTICK_BUTTON_11"
            KeyEvent.KEYCODE_BUTTON_12 -> "JOYSTICK_BUTTON_12"
            KeyEvent.KEYCODE_BUTTON_13 -> "JOYSTICK_BUTTON_13"
            KeyEvent.KEYCODE_BUTTON_14 -> "JOYSTICK_BUTTON_14"
            KeyEvent.KEYCODE_BUTTON_15 -> "JOYSTICK_BUTTON_15"
            KeyEvent.KEYCODE_BUTTON_16 -> "JOYSTICK_BUTTON_16"
            else -> null
        }
}
