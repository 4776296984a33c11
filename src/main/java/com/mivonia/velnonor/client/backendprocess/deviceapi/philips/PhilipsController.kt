/*
 * Forwards device commands to one of two providers: screenshots, external source views, APK
 * installs and reboots go through the intent provider as plain calls, while LED, power, volume and
 * working-hour commands go through the socket provider as suspend calls. The class keeps no state
 * beyond the two providers. Its only logic is choosing between power on and power off, and packing
 * the weekday map into one integer for working hours.
 */
package com.mivonia.velnonor.client.backendprocess.deviceapi.philips

import com.mivonia.velnonor.client.backendprocess.deviceapi.philips.intent.IntentActionProvider
import com.mivonia.velnonor.client.backendprocess.deviceapi.philips.socket.SocketActionProvider

class PhilipsController(
        private val intentActionProvider: IntentActionProvider,
        private val socketActionProvider: SocketActionProvider
) {

    /**
     * Keys that setWorkingHours looks up in its day map; any other key in the map is ignored.
     */
    companion object {
        const val MONDAY_KEY = "MON"
        const val TUESDAY_KEY = "TUE"
        const val WEDNESDAY_KEY = "WED"
        const val THURSDAY_KEY = "THU"
        const val FRIDAY_KEY = "FRI"
        const val SATURDAY_KEY = "SAT"
        const val SUNDAY_KEY = "SUN"
    }

    suspend fun changeLedColor(turnOff: Boolean, red: Int, green: Int, blue: Int) {
        socketActionProvider.changeLedColor(turnOff, red, green, blue)
    }

    suspend fun changePowerState(isPowerOn: Boolean) {
        if (isPowerOn) {
            socketActionProvider.powerOn()
        } else {
            socketActionProvider.powerOff()
        }
    }

    suspend fun clearWorkingHours() {
        socketActionProvider.clearWorkingHours()
    }

    fun createExternalSourceView(isOpen: Boolean, x: Int = 0, y: Int = 0, width: Int = 0, height: Int = 0) {
        intentActionProvider.createExternalSourceView(isOpen, x, y, width, height)
    }

    fun createScreenshot(screenshotPath: String) {
        intentActionProvider.createScreenShot(screenshotPath)
    }

    suspend fun getVolume(): Int {
        return socketActionProvider.getVolume()
    }

    fun installApk(updatePath: String, packageName: String, activityName: String) {
        intentActionProvider.updateApk(updatePath, packageName, activityName)
    }

    fun reboot() {
        intentActionProvider.reboot()
    }

    suspend fun setVolume(value: Int) {
        socketActionProvider.setVolume(value)
    }

    suspend fun setWorkingHours(startHour: Int, startMinute: Int, endHour: Int, endMinute: Int, dayMap: Map<String, Int>) {
        // Bit mask: leading 1 followed by one bit per weekday, Monday first
        val days = "1${dayMap[MONDAY_KEY] ?: 0}${dayMap[TUESDAY_KEY] ?: 0}" +
                "${dayMap[WEDNESDAY_KEY] ?: 0}${dayMap[THURSDAY_KEY] ?: 0}" +
                "${dayMap[FRIDAY_KEY] ?: 0}${dayMap[SATURDAY_KEY] ?: 0}" +
                "${dayMap[SUNDAY_KEY] ?: 0}"
        // Parsed as base 2, so with Monday and Friday set the string is "11000100", which is 196;
        // any map value other than 0 or 1 makes the string non-binary and parseInt throws
        // NumberFormatException.
        val callableDays = Integer.parseInt(days, 2)
        socketActionProvider.setWorkingHours(startHour, startMinute, endHour, endMinute, callableDays)
    }
}
