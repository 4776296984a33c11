/*
 * Pairs each user command constant with its string name. The Qbic group names the commands whose
 * executors write to the device controller.
 */
package com.mivonia.velnonor.client.backendprocess.websocket.usercommands.model

enum class UserCommandType(val command: String) {
    REPLACE_WEB_VIEW("ReplaceWebView"),
    SET_PIN_LOCK_PIN("SetPinkLockPin"),
    SHOW_DEBUG_LOG("ShowDebugLog"),
    /**
     * The constant name and its string differ here, so IrHandlingByDevice is the value that must
     * match.
     */
    ENABLE_IR_HANDLING("IrHandlingByDevice"),
    SET_WORKING_HOURS("SetWorkingHours"),
    WIFI_ALWAYS_ON("WifiAlwaysOn"),
    START_MEMORY_WATCHDOG("StartMemoryWatchdog"),
    TRUST_ALL_PAGES("TrustAllPages"),
    DUMP_APP_STATE("DumpAppState"),
    CHANGE_APP_STATE("ChangeAppState"),
    SET_WEBVIEW_BASIC_AUTH("SetWebViewBasicAuthentication"),
    SET_STREAM_DELAY("SetStreamDelay"),

    QBIC_FIRMWARE_UPDATE_URL("SetQbicFirmwareUpdateUrl"),
    QBIC_APP_UPDATE_URL("SetQbicApplicationUpdateUrl"),
    QBIC_CHANGE_SECURITY_PASSWORD("ChangeQbicSecurityPassword"),
    QBIC_CHANGE_HDMI_CEC_STATUS("ChangeHdmiCecStatus"),
    QBIC_DISPLAY_STATE_COMMAND_TYPE("DisplayStateCommandType")
}
