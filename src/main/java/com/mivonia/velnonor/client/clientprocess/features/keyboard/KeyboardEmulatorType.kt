/*
 * The emulator kinds the factory maps each rule's type to.
 */
package com.mivonia.velnonor.client.clientprocess.features.keyboard

enum class KeyboardEmulatorType {
    KEYBOARD,IR,JOYSTICK
}
