/*
 * Turns remote-control key events into text values and posts each one as a sensor event through
 * the KeyboardEmulator base. handle first looks the key code up in a fixed table of direction,
 * navigation, channel, volume, power and menu keys. Any other key is still posted, named from its
 * Unicode character, so no key is dropped.
 */
package com.mivonia.velnonor.client.clientprocess.features.keyboard.emulators

import android.view.KeyEvent
import com.google.gson.Gson
import com.mivonia.velnonor.client.clientprocess.features.SensorEventProvider

class Ir(
    gson: Gson,
    sensorEventProvider: SensorEventProvider
) : KeyboardEmulator(gson, sensorEventProvider) {

    override fun close() = Unit

    override fun handle(keyEvent: KeyEvent): Boolean {
        // An unmapped key falls back to its integer unicodeChar, so a plain 'a' key yields IR_97
        // and a key with no character yields IR_0.
        val value = valueFromKeyCode(keyEvent.keyCode) ?: "IR_${keyEvent.unicodeChar}"
        postSensorEvent(keyboardEmulatorRule?.defaultId, keyboardEmulatorRule?.defaultEvent, value)
        // Returns true only when a rule is set and its target equals DISPLAYER_TARGET.
        return keyboardEmulatorRule?.target == DISPLAYER_TARGET
    }

    private fun valueFromKeyCode(code: Int): String? =
        when (code) {
            KeyEvent.KEYCODE_DPAD_LEFT -> "IR_LEFT"
            KeyEvent.KEYCODE_DPAD_RIGHT -> "IR_RIGHT"
            KeyEvent.KEYCODE_DPAD_UP -> "IR_UP"
            KeyEvent.KEYCODE_DPAD_DOWN -> "IR_DOWN"
            KeyEvent.KEYCODE_DPAD_UP_LEFT -> "IR_UP_LEFT"
            KeyEvent.KEYCODE_DPAD_DOWN_LEFT -> "IR_DOWN_LEFT"
            KeyEvent.KEYCODE_DPAD_UP_RIGHT -> "IR_UP_RIGHT"
            KeyEvent.KEYCODE_DPAD_DOWN_RIGHT -> "IR_DOWN_RIGHT"
            KeyEvent.KEYCODE_DPAD_CENTER -> "IR_CENTER"
            KeyEvent.KEYCODE_HOME -> "IR_HOME"
            KeyEvent.KEYCODE_BACK -> "IR_BACK"
            KeyEvent.KEYCODE_CHANNEL_DOWN -> "IR_CHANNEL_DOWN"
            KeyEvent.KEYCODE_CHANNEL_UP -> "IR_CHANNEL_UP"
            KeyEvent.KEYCODE_VOLUME_UP -> "IR_VOLUME_UP"
            KeyEvent.KEYCODE_VOLUME_DOWN -> "IR_VOLUME_DOWN"
            KeyEvent.KEYCODE_VOLUME_MUTE -> "IR_VOLUME_MUTE"
            KeyEvent.KEYCODE_POWER -> "IR_POWER"
            KeyEvent.KEYCODE_MENU -> "IR_MENU"
            else -> null
        }
}
