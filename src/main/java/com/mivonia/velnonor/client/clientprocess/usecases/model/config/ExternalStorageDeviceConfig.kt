/*
 * Gson-read external-storage configuration that converts into a DeviceConfig for the rest of the
 * client.
 */
package com.mivonia.velnonor.client.clientprocess.usecases.model.config

import com.mivonia.velnonor.client.clientprocess.screens.common.selector.RunningModeEnum

import com.google.gson.annotations.SerializedName

import info.velnonor.utils.extensions.getEmpty

data class ExternalStorageDeviceConfig(
    @SerializedName("advanced")
    val advanced: Advanced = Advanced(),
    @SerializedName("installRuleKey")
    val installRuleKey: String = String.getEmpty(),
    @SerializedName("serverUrl")
    val serverUrl: String = String.getEmpty()
) {
    /**
     * The running mode is always DISPLAY and is never read from the file; with a default Advanced
     * block the device type is MEDIA_BOX's value and debug logging is false.
     */
    fun toDeviceConfig(): DeviceConfig = DeviceConfig(
        url = serverUrl,
        deviceType = advanced.deviceType,
        runningMode = RunningModeEnum.DISPLAY.value,
        isDebugLogEnabled = advanced.debugLog
    )
}
