/*
 * Keeps one sensor configuration in memory, parsed from a JSON string passed to set, and answers
 * lookups against its list of service entries. set tries the current format first. When that fails
 * or yields no services list, it rebuilds the list from the legacy layout through
 * convertLegacyConfig and the convert extension. Each lookup scans the services in list order and
 * takes the first match, and the typed getters then deserialize that entry's settings with Gson,
 * turning any failure into null. Until set succeeds, or after clear, every getter returns null or
 * false.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.configuration

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.mivonia.velnonor.client.backendprocess.common.di.ServiceScope
import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.gpio.config.GpioConfig
import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.http.config.HttpServerConfig
import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.keyboard.KeyboardEmulatorConfig
import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.lifting.model.LiftingSensorConfig
import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.mqtt.MqttClientConfig
import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.nfc.prodvx.ProDvxNfcConfig
import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.udp.UdpServerConfig
import com.mivonia.velnonor.client.backendprocess.features.sensor.parsing.info.SensorType
import com.mivonia.velnonor.client.clientprocess.features.keyboard.KeyboardEmulatorType

import info.velnonor.log.Label

import timber.log.Timber

@ServiceScope
class SensorConfigProvider(
    private val gson: Gson
) {

    /**
     * Null until set produces a configuration, and again after clear or after a set call whose
     * JSON fits neither format.
     */
    private var sensorConfiguration: SensorConfig? = null

    companion object {
        /**
         * Key names used inside the settings objects built for converted generic and keyboard
         * emulator entries.
         */
        private const val SETTINGS_TYPE_KEY = "type"
        private const val SETTINGS_RULES_KEY = "rules"
    }

    // Maps a legacy device entry onto the current service configuration format.
    private fun LegacyConfig.convert(serialSettings: SerialSettings?, fallbackType: Type? = null): Config {
        // When the legacy type is null, fallbackType is used. The baud rate falls back to 9600
        // when either serialSettings or its baudRate is null.
        return Config(
            uid = uid,
            type = type?.let { SensorType.from(it).toNewType() } ?: fallbackType,
            connection = Connection(
                baudrate = serialSettings?.baudRate ?: 9600
            ),
            sensors = sensors?.asJsonArray,
            settings = when {
                // Only the legacy type string is checked here, not fallbackType. A serial entry
                // with no type therefore becomes GENERIC but keeps its settings unwrapped through
                // the else branch.
                type?.let { SensorType.from(it).toNewType() } == Type.GENERIC -> {
                    // Wraps the legacy settings array as {"rules": [...]}.
                    JsonObject().apply {
                        add(SETTINGS_RULES_KEY, settings?.asJsonArray)
                    }
                }
                type?.let { SensorType.from(it).toNewType() } == Type.KEYBOARD_EMULATOR -> {
                    // The legacy settings are dropped and replaced by one generated rule.
                    getKeyboardEmulatorSettings(this)
                }
                else -> settings
            }
        )
    }

    /**
     * Builds {"rules": [{"type": <emulator kind>}]} with a single rule derived from the legacy
     * type string.
     */
    private fun getKeyboardEmulatorSettings(legacyConfig: LegacyConfig): JsonObject {
        val settings = JsonObject()
        val rulesList = JsonArray()
        val rule = JsonObject().apply {
            addProperty(SETTINGS_TYPE_KEY, getKeyboardEmulatorType(legacyConfig.type))
        }
        rulesList.add(rule)
        settings.add(SETTINGS_RULES_KEY, rulesList)
        return settings
    }

    private fun getKeyboardEmulatorType(type: String?): String {
        // Joystick maps to JOYSTICK and IR controller maps to IR. Every other reader type, and a
        // null or unmatched type, maps to KEYBOARD.
        return when (type?.let { SensorType.from(it) }) {
            SensorType.BarcodeScanner -> KeyboardEmulatorType.KEYBOARD.toString()
            SensorType.MagneticCardReader -> KeyboardEmulatorType.KEYBOARD.toString()
            SensorType.NfcReader -> KeyboardEmulatorType.KEYBOARD.toString()
            SensorType.RfidReader -> KeyboardEmulatorType.KEYBOARD.toString()
            SensorType.SmartCardReader -> KeyboardEmulatorType.KEYBOARD.toString()
            SensorType.JoystickController -> KeyboardEmulatorType.JOYSTICK.toString()
            SensorType.IrController -> KeyboardEmulatorType.IR.toString()
            else -> KeyboardEmulatorType.KEYBOARD.toString()
        }
    }

    private fun convertLegacyConfig(configurationJson: String): SensorConfig? {
        val legacyConfig = runCatching {
            gson.fromJson(configurationJson, LegacySensorConfig::class.java)
        }.getOrNull()

        // A failed parse is logged and returns null, so set leaves the configuration unset.
        if (legacyConfig == null) {
            Timber.tag(Label.SENSOR.toString()).e("Unable to parse sensor configuration!")
            return null
        }

        // The order in which entries are appended (gpio, lifting, printer, m5, usb, serial,
        // embedded, keyboard emulator) decides which entry the first-match lookups and
        // getFallBackConfiguration return.
        val services = mutableListOf<Config>()
        // GPIO and lifting sections keep only their "settings" member as the entry's settings.
        legacyConfig.gpio?.let {
            services += Config(
                type = Type.GPIO,
                settings = it["settings"]
            )
        }
        legacyConfig.lifting?.let {
            services += Config(
                type = Type.LIFTING,
                settings = it["settings"]
            )
        }
        legacyConfig.usbPrinter?.let {
            // A printer entry records presence only and gets an empty settings object.
            services += Config(
                type = Type.PRINTER,
                settings = JsonObject()
            )
        }
        // m5 and USB devices default to VELNONOR and serial devices to GENERIC when they carry no
        // type. Embedded services get no fallback, so their type can stay null.
        legacyConfig.m5devices?.let { sensors ->
            sensors.forEach { sensor ->
                services += sensor.convert(legacyConfig.serialSettings, Type.VELNONOR)
            }
        }
        legacyConfig.usbDevices?.let { sensors ->
            sensors.forEach { sensor ->
                services += sensor.convert(legacyConfig.serialSettings, Type.VELNONOR)
            }
        }
        legacyConfig.serialDevices?.let { sensors ->
            sensors.forEach { sensor ->
                services += sensor.convert(legacyConfig.serialSettings, Type.GENERIC)
            }
        }
        legacyConfig.embeddedServices?.let { sensors ->
            sensors.forEach { sensor ->
                services += sensor.convert(legacyConfig.serialSettings)
            }
        }
        // keyboardEmulators is a single entry, not a list, so at most one such service is added.
        legacyConfig.keyboardEmulators?.let { sensor ->
            services += sensor.convert(legacyConfig.serialSettings, Type.KEYBOARD_EMULATOR)
        }

        return SensorConfig(services = services)
    }

    fun getConfigurationById(id: String): Config? {
        // When several entries share a uid, only the first is returned.
        return sensorConfiguration?.services?.firstOrNull {
            it.uid == id
        }
    }

    fun getConfigurationByPort(port: String): Config? {
        return sensorConfiguration?.services?.firstOrNull {
            // Entries without a connection never match.
            it.connection?.port == port
        }
    }

    fun getConfigurationByType(type: Type): Config? {
        return sensorConfiguration?.services?.firstOrNull {
            it.type == type
        }
    }

    /**
     * Returns null when the service list is empty.
     */
    fun getFallBackConfiguration(): Config? {
        // With a converted legacy config that has a gpio section, this returns the GPIO entry,
        // because it is appended first.
        return sensorConfiguration?.services?.firstOrNull()
    }

    fun getGpioConfig(): GpioConfig? {
        // If no GPIO entry exists, Gson gets a null element and returns null. runCatching turns
        // any parse exception into null as well. The HTTP, keyboard, lifting, MQTT and UDP getters
        // below follow the same pattern.
        return runCatching {
            gson.fromJson(
                sensorConfiguration?.services?.firstOrNull {
                    it.type == Type.GPIO
                }?.settings,
                GpioConfig::class.java
            )
        }.getOrNull()
    }

    fun getHttpConfig(): HttpServerConfig? {
        return runCatching {
            gson.fromJson(
                sensorConfiguration?.services?.firstOrNull {
                    it.type == Type.HTTP
                }?.settings,
                HttpServerConfig::class.java
            )
        }.getOrNull()
    }

    fun getKeyboardEmulatorConfig(): KeyboardEmulatorConfig? {
        return runCatching {
            gson.fromJson(
                sensorConfiguration?.services?.firstOrNull {
                    it.type == Type.KEYBOARD_EMULATOR
                }?.settings,
                KeyboardEmulatorConfig::class.java
            )
        }.getOrNull()
    }

    fun getLiftingConfig(): LiftingSensorConfig? {
        return runCatching {
            gson.fromJson(
                sensorConfiguration?.services?.firstOrNull {
                    it.type == Type.LIFTING
                }?.settings,
                LiftingSensorConfig::class.java
            )
        }.getOrNull()
    }

    fun getMqttConfig(): MqttClientConfig? {
        return runCatching {
            gson.fromJson(
                sensorConfiguration?.services?.firstOrNull {
                    it.type == Type.MQTT
                }?.settings,
                MqttClientConfig::class.java
            )
        }.getOrNull()
    }

    fun getProDvxNfcConfig(): ProDvxNfcConfig? {
        // Settings are ignored. A default instance is returned whenever a PRO_DVX_NFC entry
        // exists.
        return sensorConfiguration?.services?.firstOrNull {
            it.type == Type.PRO_DVX_NFC
        }?.let { ProDvxNfcConfig() }
    }

    fun getUdpConfig(): UdpServerConfig? {
        return runCatching {
            gson.fromJson(
                sensorConfiguration?.services?.firstOrNull {
                    it.type == Type.UDP
                }?.settings,
                UdpServerConfig::class.java
            )
        }.getOrNull()
    }

    fun getUsbPrinterConfig(): JsonObject? {
        return runCatching {
            // asJsonObject throws when settings is an array or primitive, and runCatching converts
            // that into null.
            sensorConfiguration?.services?.firstOrNull {
                it.type == Type.PRINTER
            }?.settings?.asJsonObject
        }.getOrNull()
    }

    fun isAiCameraConfig(): Boolean {
        return sensorConfiguration?.services?.firstOrNull {
            it.type == Type.AI_CAM
        } != null
    }

    /**
     * True when any printer, velnonor, generic or AI camera service exists. False when no
     * configuration is set.
     */
    fun isExternalConfig(): Boolean {
        return sensorConfiguration?.services?.any {
            // A configuration holding only GPIO, HTTP, MQTT or similar entries returns false.
            it.type == Type.PRINTER || it.type == Type.VELNONOR || it.type == Type.GENERIC || it.type == Type.AI_CAM
        } ?: false
    }

    fun isValid(): Boolean {
        // An empty services list still counts as valid. For example, "{}" fails the first check,
        // converts to a legacy config with no sections, and ends up as an empty list.
        return sensorConfiguration != null
    }

    fun set(sensorConfigurationJson: String) {
        sensorConfiguration = runCatching {
            // Gson ignores unknown fields, so legacy JSON usually parses here with services left
            // null, which triggers the conversion below.
            gson.fromJson(sensorConfigurationJson, SensorConfig::class.java)
        }.getOrNull()
        if ((sensorConfiguration == null) || (
                sensorConfiguration?.services == null
            )
        ) {
            // If the legacy parse also fails, the field becomes null and any earlier configuration
            // is lost.
            sensorConfiguration = convertLegacyConfig(
                configurationJson = sensorConfigurationJson
            )
        }
    }

    fun clear() {
        sensorConfiguration = null
    }
}
