/*
 * Holds the device status object that DeviceInfoResponseBody receives under results, and Gson maps
 * the JSON snake_case keys onto these Kotlin properties. Every property is nullable with a null
 * default, so Kotlin emits a no-argument constructor and any key the device omits stays null.
 */
package com.mivonia.velnonor.client.backendprocess.deviceapi.qbic.api.response

import com.google.gson.annotations.SerializedName

/**
 * Storage and memory sizes are whole megabytes as Int, while upTime and cpuUsage arrive as strings
 * and need parsing before any arithmetic.
 */
data class QbicDeviceInfo(
    @SerializedName("fw_version") val firmwareVersion: String? = null,
    @SerializedName("restful_api_version") val restApiVersion: String? = null,
    @SerializedName("os_type") val osType: String? = null,
    @SerializedName("model_id") val modelId: String? = null,
    @SerializedName("ip_address") val ipAddress: String? = null,
    @SerializedName("up_time") val upTime: String? = null,
    @SerializedName("available_storage_size_mb") val availableStorage: Int? = null,
    @SerializedName("total_storage_size_mb") val totalStorage: Int? = null,
    @SerializedName("available_memory_size_mb") val availableMemory: Int? = null,
    @SerializedName("total_memory_size_mb") val totalMemory: Int? = null,
    @SerializedName("cpu_usage_percent") val cpuUsage: String? = null,
    @SerializedName("screen_resolution") val screenResolution: String? = null,
    @SerializedName("serial_number") val serialNumber: String? = null,
    @SerializedName("eth_mac") val ethernetMac: String? = null,
    @SerializedName("wifi_mac") val wifiMac: String? = null,
    @SerializedName("device_uuid") val deviceUuid: String? = null,
    @SerializedName("wifi_ip") val wifiIp: String? = null,
    @SerializedName("ethernet_ip") val ethernetIp: String? = null
)
