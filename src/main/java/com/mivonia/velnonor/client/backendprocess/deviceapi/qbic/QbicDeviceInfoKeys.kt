/*
 * Maps each device-info field to its string key, so callers can name a field by enum constant
 * instead of repeating raw strings.
 */
package com.mivonia.velnonor.client.backendprocess.deviceapi.qbic

enum class QbicDeviceInfoKeys(val key: String) {
    FIRMWARE_VERSION("fw_version"),
    OS_TYPE("os_type"),
    MODEL_ID("model_id"),
    IP("ip_address"),
    UPTIME("up_time"),
    AVAILABLE_STORAGE("available_storage_size_mb"),
    TOTAL_STORAGE("total_storage_size_mb"),
    AVAILABLE_MEMORY("available_memory_size_mb"),
    TOTAL_MEMORY("total_memory_size_mb"),
    CPU_USAGE("cpu_usage_percent"),
    SCREEN_RESOLUTION("screen_resolution"),
    /**
     * Ethernet and Wi-Fi addresses have their own keys alongside the general IP key.
     */
    ETHERNET_IP("ethernet_ip"),
    WIFI_IP("wifi_ip"),
    ETHERNET_MAC("eth_mac"),
    WIFI_MAC("wifi_mac"),
    SERIAL_NUMBER("serial_number"),
}
