/*
 * Lists sensor kinds, parses a reported type string into one, and collapses each kind into the
 * coarser configuration Type. Parsing accepts several spellings for many kinds and turns any
 * unmatched string into Unknown instead of throwing. toNewType then maps every constant, so
 * several kinds share one Type and the finer distinction is lost after that step.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.parsing.info

import com.mivonia.velnonor.client.backendprocess.features.sensor.configuration.Type

/**
 * NotSet is never returned by from; like Unknown, it maps to Type.UNKNOWN.
 */
enum class SensorType {
    Generic,
    NotSet,
    M5Stack,
    M5StackPlus,
    M5StackUsbHost,
    M5StackPlusUsbHost,
    M5StackFire,
    M5Stick,
    M5StickC,
    M5StickCPlus,
    M5StickV,
    Atom,
    AtomQrCode,
    AtomBLE,
    AiCamera,
    HttpServer,
    ProDvxNfc,
    IrController,
    MagneticCardReader,
    NfcReader,
    RfidReader,
    SmartCardReader,
    JoystickController,
    BarcodeScanner,
    Unknown;

    companion object {

        /**
         * Exact, case-sensitive matching: "m5stick_c" and "M5-STICK-C" both give M5StickC, and
         * "Generic" and "generic" both give Generic, but the remaining kinds accept only their
         * camelCase form such as "aiCamera". Anything else, e.g. "M5Stack" or "AICAMERA", returns
         * Unknown.
         */
        fun from(type: String): SensorType =
            when (type) {
                "m5stack" -> M5Stack
                "m5stack_plus" -> M5StackPlus
                "m5stack_usb_host" -> M5StackUsbHost
                "m5stack_plus_usb_host" -> M5StackPlusUsbHost
                "m5stack_fire" -> M5StackFire
                "m5stick" -> M5Stick
                "m5stick_c" -> M5StickC
                "m5stick_c_plus" -> M5StickCPlus
                "m5stick_v" -> M5StickV
                "atom" -> Atom
                "atom_qr_code" -> AtomQrCode
                "atom_ble" -> AtomBLE
                "aiCamera" -> AiCamera
                "Generic" -> Generic
                "generic" -> Generic
                "M5-STACK" -> M5Stack
                "M5-STACK-PLUS" -> M5StackPlus
                "M5-STACK-USB-HOST" -> M5StackUsbHost
                "M5-STACK-PLUS-USB-HOST" -> M5StackPlusUsbHost
                "M5-STACK-FIRE" -> M5StackFire
                "M5-STICK" -> M5Stick
                "M5-STICK-C" -> M5StickC
                "M5-STICK-C-PLUS" -> M5StickCPlus
                "M5-STICK-V" -> M5StickV
                "ATOM" -> Atom
                "ATOM-QR-CODE" -> AtomQrCode
                "ATOM-BLE" -> AtomBLE
                "proDvxNfc" -> ProDvxNfc
                "irController" -> IrController
                "magneticCardReader" -> MagneticCardReader
                "nfcReader" -> NfcReader
                "rfidReader" -> RfidReader
                "smartCardReader" -> SmartCardReader
                "httpServer" -> HttpServer
                "joystickController" -> JoystickController
                "barcodeScanner" -> BarcodeScanner
                else -> Unknown
            }
    }

    /**
     * The when has no else branch, so a new constant without a mapping here stops compilation.
     */
    fun toNewType(): Type = when (this) {
        Generic -> Type.GENERIC
        NotSet -> Type.UNKNOWN
        // All twelve M5 and Atom variants collapse into VELNONOR.
        M5Stack -> Type.VELNONOR
        M5StackPlus -> Type.VELNONOR
        M5StackUsbHost -> Type.VELNONOR
        M5StackPlusUsbHost -> Type.VELNONOR
        M5StackFire -> Type.VELNONOR
        M5Stick -> Type.VELNONOR
        M5StickC -> Type.VELNONOR
        M5StickCPlus -> Type.VELNONOR
        M5StickV -> Type.VELNONOR
        Atom -> Type.VELNONOR
        AtomQrCode -> Type.VELNONOR
        AtomBLE -> Type.VELNONOR
        AiCamera -> Type.AI_CAM
        HttpServer -> Type.HTTP
        ProDvxNfc -> Type.PRO_DVX_NFC
        // Seven kinds, IrController through BarcodeScanner, share KEYBOARD_EMULATOR and can no
        // longer be told apart after this mapping.
        IrController -> Type.KEYBOARD_EMULATOR
        MagneticCardReader -> Type.KEYBOARD_EMULATOR
        NfcReader -> Type.KEYBOARD_EMULATOR
        RfidReader -> Type.KEYBOARD_EMULATOR
        SmartCardReader -> Type.KEYBOARD_EMULATOR
        JoystickController -> Type.KEYBOARD_EMULATOR
        BarcodeScanner -> Type.KEYBOARD_EMULATOR
        Unknown -> Type.UNKNOWN
    }
}
