/*
 * Holds the settings results object of a device API response as Gson reads it. Each property is
 * bound to a JSON key through @SerializedName, so a Kotlin property can be renamed freely, but the
 * annotation value must match the payload key exactly. The nested locale and schedule_off_days
 * objects are read into their own classes.
 */
package com.mivonia.velnonor.client.backendprocess.deviceapi.qbic.api.response.settings

import com.google.gson.annotations.SerializedName

/**
 * Gson creates this object without calling the constructor, so a key missing from the JSON leaves
 * its property at the JVM default: null for strings and nested objects, false or 0 for primitives.
 * The key 24_time_format feeds timeFormat, and times and dates stay raw strings.
 */
data class Results(
    @SerializedName(value = "adb_enabled")
    val adbEnabled: Boolean,
    @SerializedName(value = "adb_over_tcp")
    val adbOverTcp: Boolean,
    @SerializedName(value = "app_ota_xml_url")
    val appOtaXmlUrl: String,
    @SerializedName(value = "auto_time_enabled")
    val autoTimeEnabled: Boolean,
    @SerializedName(value = "content_url")
    val contentUrl: String,
    @SerializedName(value = "date_time")
    val dateTime: String,
    @SerializedName(value = "display_brightness")
    val displayBrightness: Int,
    @SerializedName(value = "is_reboot_optimized")
    val isRebootOptimized: Boolean,
    @SerializedName(value = "locale")
    val locale: Locale,
    @SerializedName(value = "log_location")
    val logLocation: String,
    @SerializedName(value = "ntp_server")
    val ntpServer: String,
    @SerializedName(value = "play_group")
    val playGroup: String,
    @SerializedName(value = "player_name")
    val playerName: String,
    @SerializedName(value = "reboot_time")
    val rebootTime: String,
    @SerializedName(value = "schedule_led_off")
    val scheduleLedOff: Boolean,
    @SerializedName(value = "schedule_off_days")
    val scheduleOffDays: ScheduleOffDays,
    @SerializedName(value = "schedule_off_time")
    val scheduleOffTime: String,
    @SerializedName(value = "schedule_on_time")
    val scheduleOnTime: String,
    @SerializedName(value = "schedule_reboot_mode")
    val scheduleRebootMode: String,
    @SerializedName(value = "screen_orientation")
    val screenOrientation: Int,
    @SerializedName(value = "signeffex_account")
    val signeffexAccount: String,
    @SerializedName(value = "24_time_format")
    val timeFormat: String,
    @SerializedName(value = "timezone")
    val timezone: String,
    @SerializedName(value = "touch_sounds_enabled")
    val touchSoundsEnabled: Boolean
)
