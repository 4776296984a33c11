/*
 * Routes key events through the configured emulators and an input handler, then decides whether
 * the event counts as consumed. setConfig swaps in a new emulator set built by the factory,
 * closing the old set first. setIrHandlingByDevice toggles whether volume keys are swallowed by
 * default.
 */
package com.mivonia.velnonor.client.clientprocess.features.keyboard

import android.view.KeyEvent
import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.keyboard.KeyboardEmulatorConfig
import com.mivonia.velnonor.client.clientprocess.common.di.activity.ActivityScope
import com.mivonia.velnonor.client.clientprocess.features.keyboard.emulators.KeyboardEmulator
import com.mivonia.velnonor.client.clientprocess.features.keyboard.handlers.KeyboardInputHandler
import info.velnonor.log.Label
import info.velnonor.log.i

@ActivityScope
class KeyboardEmulatorController(
    private val keyboardEmulatorFactory: KeyboardEmulatorFactory,
    val keyboardInputHandler: KeyboardInputHandler) {

    /**
     * This class owns these emulators: close() shuts them down before the list is cleared or
     * replaced.
     */
    private var keyboardEmulators: MutableList<KeyboardEmulator> = mutableListOf()
    private var config: KeyboardEmulatorConfig? = null
    private var irHandleByDevice = false

    private val irHandlerEnabledIgnoreList = listOf<Int>(
        KeyEvent.KEYCODE_VOLUME_DOWN,
        KeyEvent.KEYCODE_VOLUME_UP,
        KeyEvent.KEYCODE_VOLUME_MUTE,
    )

    // Key codes reported as handled even when nothing else consumed them
    private val ignoredCharactersList = mutableListOf<Int>(
        KeyEvent.KEYCODE_VOLUME_DOWN,
        KeyEvent.KEYCODE_VOLUME_UP,
        KeyEvent.KEYCODE_HOME,
        KeyEvent.KEYCODE_POWER,
        KeyEvent.KEYCODE_BACK,
        KeyEvent.KEYCODE_SEARCH,
        KeyEvent.KEYCODE_CAMERA,
        KeyEvent.KEYCODE_VOLUME_MUTE,
        KeyEvent.KEYCODE_APP_SWITCH,
        224,
    )

    fun close(){
        keyboardEmulators.forEach {
            it.close()
        }
        keyboardEmulators.clear()
    }

    fun handleKeyEvent(event: KeyEvent): Boolean {
        // Key-up events are never consumed, so only other actions reach the emulators and the
        // handler.
        if (event.action == KeyEvent.ACTION_UP) {
            return false
        }

        var handled = false

        // Every emulator sees the event even after one has handled it, since forEach does not stop
        // early.
        keyboardEmulators.forEach {
            val isHandled = it.handle(event)
            if (isHandled) {
                handled = true
            }
        }

        // The input handler is called whatever the emulators returned.
        val isHandled = keyboardInputHandler.handleKeyEvent(event)

        if(!handled && isHandled){
            handled = true
        }

        // This check runs last, so the list only matters when neither the emulators nor the input
        // handler took the event.
        if( !handled && ignoredCharactersList.contains(event.keyCode)){
            handled = true
        }
        return handled
    }


    fun setConfig(keyboardEmulatorConfig: KeyboardEmulatorConfig) {
        close()
        keyboardEmulators =
            keyboardEmulatorFactory.createEmulators(keyboardEmulatorConfig.keyboardEmulatorRules)
        config = keyboardEmulatorConfig
        i(Label.SENSOR) { "Keyboard emulator configuration is set! ($config)" }
    }

    fun setIrHandlingByDevice(enable: Boolean){
        irHandleByDevice = enable
        if(enable){
            // When the device handles IR, volume keys are no longer swallowed and can fall
            // through; removeAll drops every copy of them.
            ignoredCharactersList.removeAll(irHandlerEnabledIgnoreList)
        }else{
            ignoredCharactersList.addAll(irHandlerEnabledIgnoreList)
        }
    }
}
