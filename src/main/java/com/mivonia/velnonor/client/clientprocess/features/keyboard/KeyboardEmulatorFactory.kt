/*
 * Turns each configuration rule into an emulator of the rule's type, giving every emulator the
 * shared Gson and sensor event provider, and initializes it with that rule. The returned list
 * keeps the rule order. An empty rule list yields an empty list, and the caller is left to close
 * the emulators.
 */
package com.mivonia.velnonor.client.clientprocess.features.keyboard

import com.google.gson.Gson
import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.keyboard.KeyboardEmulatorRule
import com.mivonia.velnonor.client.clientprocess.common.di.activity.ActivityScope
import com.mivonia.velnonor.client.clientprocess.features.SensorEventProvider
import com.mivonia.velnonor.client.clientprocess.features.keyboard.emulators.Ir
import com.mivonia.velnonor.client.clientprocess.features.keyboard.emulators.Joystick
import com.mivonia.velnonor.client.clientprocess.features.keyboard.emulators.Keyboard
import com.mivonia.velnonor.client.clientprocess.features.keyboard.emulators.KeyboardEmulator

@ActivityScope
class KeyboardEmulatorFactory(
    private val gson: Gson,
    private val sensorEventProvider: SensorEventProvider){

    fun createEmulators(keyboardEmulatorRuleList: List<KeyboardEmulatorRule>): MutableList<KeyboardEmulator>{
        val emulators = mutableListOf<KeyboardEmulator>()

        keyboardEmulatorRuleList.forEach { keyEmulatorRule ->
            val emulator =  when(keyEmulatorRule.type){
                KeyboardEmulatorType.IR -> Ir(gson, sensorEventProvider)
                KeyboardEmulatorType.KEYBOARD -> Keyboard(gson, sensorEventProvider)
                KeyboardEmulatorType.JOYSTICK -> Joystick(gson, sensorEventProvider)
            }

            // init runs before the emulator is added, so the list holds only configured emulators.
            emulator.init(keyEmulatorRule)
            emulators.add(emulator)

        }

        return emulators
    }
}
