/*
 * Gathers shared constants for the sensor feature: serial read timing and buffer size, key names
 * used in config and message maps, ping and pong timing, packet delimiters, and type keys naming
 * sensor kinds, including legacy module names.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.common

internal object SensorConstants
{
	const val SERIAL_READ_COOL_DOWN = 10L
	// Evaluates to 4096.
	const val SERIAL_MAX_BUFFER_LENGTH = 1024 * 4

	const val KEY_ID = "id"
	// A plain val aliasing KEY_ID, so it is not a compile-time constant and cannot be used where
	// one is required, such as annotation arguments.
	val ATTR_DATA_ID: String = KEY_ID
	const val KEY_URL = "url"
	const val KEY_VALUE = "value"
	const val KEY_TYPE = "type"
	const val KEY_EVENT = "event"
	val ATTR_DATA_EVENT: String = KEY_EVENT
	const val KEY_SENSORS = "sensors"
	const val KEY_SETTINGS = "settings"
	const val KEY_SERIAL_SETTINGS = "serialSettings"
	const val KEY_BAUD_RATE = "baudRate"
	const val KEY_ENABLE = "enable"
	const val KEY_GENERIC_PATTERN = "pattern"
	const val KEY_REPORT_URL = "reportUrl"

	const val KEY_EVENT_GROUP_INDEX = "eventGroupIndex"
	const val KEY_ID_GROUP_INDEX = "idGroupIndex"
	const val KEY_VALUE_GROUP_INDEX = "valueGroupIndex"

	// Values are 15000, 40000 and 45000, so the pong timeout is longer than the pong check
	// interval.
	const val PING_FREQ = 1000 * 15L
	const val PONG_CHECK_FREQ = 1000 * 40L
	const val PONG_TIMEOUT = 1000 * 45L

	const val ATTR_DATA = "data"
	const val ATTR_CMD = "cmd"

	// Several values repeat across groups: "generic" here and in TYPE_KEY_GENERIC, and "event"
	// here and in KEY_EVENT, so code comparing raw strings cannot tell these keys apart.
	const val CONTENT_SENSOR_EVENT_TYPE_GENERIC = "generic"
	const val CONTENT_SENSOR_EVENT_DATA_EVENT = "event"
	const val CONTENT_SENSOR_EVENT_DATA_VALUE = "value"
	const val CONTENT_SENSOR_EVENT_DATA_ID = "id"
	const val CONTENT_SENSOR_EVENT_TARGET_SENSOR = "sensor"
	const val CONTENT_SENSOR_EVENT_TARGET_DEVICE = "device"

	const val EVENT_WEBHOOK = "webhook"
	const val EVENT_REPORT = "report"

	const val PACKET_PREFIX = "|:"
	const val PACKET_POSTFIX = ":|"

	const val TYPE_KEY_GENERIC = "generic"
	const val TYPE_KEY_HTTP_SERVER = "httpServer"
	const val TYPE_KEY_EVENT_IR = "ir"
	const val TYPE_KEY_EVENT_KEYBOARD_EMULATOR = "keyboardEmulator"
	const val TYPE_KEY_EVENT_JOYSTICK = "joystick"
	const val TYPE_KEY_AI_CAMERA = "aiCamera"

	const val LEGACY_KEYBOARD_EMULATORS_MODULE = "keyboardEmulators"
	const val LEGACY_GPIO_MODULE = "gpio"
	const val LEGACY_M5DEVICES_MODULE = "m5devices"
	const val LEGACY_LIFTING_MODULE = "lifting"
	// Spelled "ai-camera", unlike TYPE_KEY_AI_CAMERA's "aiCamera", so the two do not match as
	// strings.
	const val LEGACY_AI_CAMERA = "ai-camera"
	const val LEGACY_USB_PRINTER = "usbPrinter"
	const val TYPE_PRO_DVX_NFC = "proDvxNfc"
}
