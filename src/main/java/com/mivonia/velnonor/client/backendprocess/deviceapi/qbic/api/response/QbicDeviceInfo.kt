package com.mivonia.velnonor.client.backendprocess.deviceapi.qbic.api.response

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * Every field is nullable and defaults to null, so callers must handle any absent key. Storage and
 * memory sizes are whole megabytes as Int. cpu_usage_percent and up_time are Strings, so parse
 * them before any arithmetic.
 */
data class QbicDeviceInfo(
    @JsonFieldName("fw_version") val firmwareVersion: String? = null,
    @JsonFieldName("restful_api_version") val restApiVersion: String? = null,
    @JsonFieldName("os_type") val osType: String? = null,
    @JsonFieldName("model_id") val modelId: String? = null,
    @JsonFieldName("ip_address") val ipAddress: String? = null,
    @JsonFieldName("up_time") val upTime: String? = null,
    @JsonFieldName("available_storage_size_mb") val availableStorage: Int? = null,
    @JsonFieldName("total_storage_size_mb") val totalStorage: Int? = null,
    @JsonFieldName("available_memory_size_mb") val availableMemory: Int? = null,
    @JsonFieldName("total_memory_size_mb") val totalMemory: Int? = null,
    @JsonFieldName("cpu_usage_percent") val cpuUsage: String? = null,
    @JsonFieldName("screen_resolution") val screenResolution: String? = null,
    @JsonFieldName("serial_number") val serialNumber: String? = null,
    @JsonFieldName("eth_mac") val ethernetMac: String? = null,
    @JsonFieldName("wifi_mac") val wifiMac: String? = null,
    @JsonFieldName("device_uuid") val deviceUuid: String? = null,
    @JsonFieldName("wifi_ip") val wifiIp: String? = null,
    @JsonFieldName("ethernet_ip") val ethernetIp: String? = null
)
