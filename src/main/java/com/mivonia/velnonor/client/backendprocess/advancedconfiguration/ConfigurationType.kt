/*
 * Lists the type names that a JSON entry's "type" string may carry; the handler matches against
 * each constant's name.
 */
package com.mivonia.velnonor.client.backendprocess.advancedconfiguration

enum class ConfigurationType {
    DEBUG_MODE,
    NETWORK_STREAM_DELAY,
    DEVICE_API,
    WEBVIEW_BASIC_AUTHENTICATION,
    WIFI_ALWAYS_ON,
    TRUST_ALL_PAGES,
    MEMORY_WATCHDOG,
    DEVICE_IR_HANDLING,
    SCREEN_CONTROL,
    SCREEN_CONFIGURATION,
    DEVICE_PREVIEW,
    STATISTICS_SETTINGS,
    PRODVX_TOKEN,
    WATCHDOG,
    QBIC_APPLICATION_UPDATE_URL,
    QBIC_FIRMWARE_UPDATE_URL,
    QBIC_HDMI_CEC,
    QBIC_DISPLAY_STATE_COMMAND
}
