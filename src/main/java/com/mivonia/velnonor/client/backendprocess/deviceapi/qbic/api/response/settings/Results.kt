package com.mivonia.velnonor.client.backendprocess.deviceapi.qbic.api.response.settings

import com.google.gson.annotations.SerializedName as Zf0

/**
 * All properties are non-null and have no defaults, so the constructor needs all twenty-four
 * values. Locale and ScheduleOffDays resolve to classes in this package because java.util.Locale
 * is not imported. timeFormat is paired with the key "24_time_format", which begins with a digit.
 */
data class Results(
    @Zf0(value = "adb_enabled")
    val adbEnabled: Boolean,
    @Zf0(value = "adb_over_tcp")
    val adbOverTcp: Boolean,
    @Zf0(value = "app_ota_xml_url")
    val appOtaXmlUrl: String,
    @Zf0(value = "auto_time_enabled")
    val autoTimeEnabled: Boolean,
    @Zf0(value = "content_url")
    val contentUrl: String,
    @Zf0(value = "date_time")
    val dateTime: String,
    @Zf0(value = "display_brightness")
    val displayBrightness: Int,
    @Zf0(value = "is_reboot_optimized")
    val isRebootOptimized: Boolean,
    @Zf0(value = "locale")
    val locale: Locale,
    @Zf0(value = "log_location")
    val logLocation: String,
    @Zf0(value = "ntp_server")
    val ntpServer: String,
    @Zf0(value = "play_group")
    val playGroup: String,
    @Zf0(value = "player_name")
    val playerName: String,
    @Zf0(value = "reboot_time")
    val rebootTime: String,
    @Zf0(value = "schedule_led_off")
    val scheduleLedOff: Boolean,
    @Zf0(value = "schedule_off_days")
    val scheduleOffDays: ScheduleOffDays,
    @Zf0(value = "schedule_off_time")
    val scheduleOffTime: String,
    @Zf0(value = "schedule_on_time")
    val scheduleOnTime: String,
    @Zf0(value = "schedule_reboot_mode")
    val scheduleRebootMode: String,
    @Zf0(value = "screen_orientation")
    val screenOrientation: Int,
    @Zf0(value = "signeffex_account")
    val signeffexAccount: String,
    @Zf0(value = "24_time_format")
    val timeFormat: String,
    @Zf0(value = "timezone")
    val timezone: String,
    @Zf0(value = "touch_sounds_enabled")
    val touchSoundsEnabled: Boolean
)
