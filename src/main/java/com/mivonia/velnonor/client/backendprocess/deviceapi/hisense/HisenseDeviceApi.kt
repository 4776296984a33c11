/*
 * Adapts the base device API to a vendor manager singleton, which carries out display power,
 * brightness, volume, rotation, silent installs, reboots, time zone changes and timer-based
 * working hours. The init block starts the manager and registers a listener that sets a ready
 * flag. Every overridden operation reaches the manager through callService, which waits on that
 * flag and skips the action if it never turns true. Getters start from the base class value and
 * overwrite it only when the manager answers. Working hours in SCREEN mode go to the shared
 * handler; other modes become two manager timer entries.
 */
package com.mivonia.velnonor.client.backendprocess.deviceapi.hisense

import android.content.Context
import com.zalmevik.hotel.HisenseManager
import com.mivonia.velnonor.client.backendprocess.common.FileFactory
import com.mivonia.velnonor.client.backendprocess.deviceapi.base.BaseDeviceApi
import com.mivonia.velnonor.client.backendprocess.deviceapi.base.DeviceInfoCollector
import com.mivonia.velnonor.client.backendprocess.deviceapi.base.ScreenshotProvider
import com.mivonia.velnonor.client.backendprocess.features.deviceinfo.data.DeviceInfo
import com.mivonia.velnonor.client.backendprocess.features.deviceinfo.data.metrics.NetworkData
import com.mivonia.velnonor.client.backendprocess.features.state.DeviceState
import com.mivonia.velnonor.client.backendprocess.features.workinghours.WorkingHoursHandler
import com.mivonia.velnonor.client.backendprocess.features.workinghours.WorkingHoursMode
import com.mivonia.velnonor.client.backendprocess.features.workinghours.dto.WorkingHours
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences
import info.velnonor.wb_tools.ToolBox
import info.velnonor.wb_tools.device.DeviceType
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import timber.log.Timber
import java.io.File

class HisenseDeviceApi(
    context: Context,
    fileFactory: FileFactory,
    toolBox: ToolBox,
    screenshotProvider: ScreenshotProvider,
    workingHoursHandler: WorkingHoursHandler,
    deviceInfoCollector: DeviceInfoCollector,
    velnonorPreferences: VelnonorPreferences
) :
    BaseDeviceApi(
        context,
        toolBox,
        fileFactory,
        screenshotProvider,
        workingHoursHandler,
        deviceInfoCollector,
        velnonorPreferences
    ) {

    /**
     * Set true when Hisense manager service is ready.
     */
    private var isServiceReady = false

    /**
     * Call Hisense manager service.
     *
     * @param block action run with the manager instance.
     */
    private suspend fun callService(block: (HisenseManager) -> Unit) {
        var timeout = 0
        /*
         * Wait for service to set. Max timeout is 30 sec (30 * 1s).
         */
        while (!isServiceReady && timeout++ < 30) {
            // Post-increment makes the check compare 0 through 29, so there are at most 30
            // one-second waits. The flag is reread on each pass, so if the ready signal arrives
            // after 2.5 s, the wait ends after the third delay. Because delay suspends, cancelling
            // the coroutine ends the wait.
            delay(1000)
        }

        /*
         * If service is not ready, we cannot call it!
         */
        if (!isServiceReady) {
            if (Timber.treeCount > 0) Timber.e("Cannot call Hisense manager service!")
            // Returning without running the block leaves callers with their fallback values, and
            // setters do nothing. Callers get no signal that the action was skipped.
            return
        }

        // The block runs synchronously inside this suspend function, so variables it assigns are
        // already updated when callService returns.
        block(HisenseManager.getInstance())
    }

    /**
     * Maps each non-null weekday to an index with Sunday as 0 and Monday to Saturday as 1 to 6.
     * The list is built Monday first and Sunday last, so a schedule with only Monday and Sunday
     * gives [1, 0].
     */
    private fun createWorkingHoursDaysArray(workingHours: WorkingHours): IntArray {
        /*
         * If working hours days are null, return empty array.
         */
        if (workingHours.days == null) {
            // With no days at all, the timers are still written later, but with an empty day
            // array.
            return IntArray(0)
        }

        val list = mutableListOf<Int>()

        with(workingHours.days) {
            if (monday != null) list.add(1)
            if (tuesday != null) list.add(2)
            if (wednesday != null) list.add(3)
            if (thursday != null) list.add(4)
            if (friday != null) list.add(5)
            if (saturday != null) list.add(6)
            if (sunday != null) list.add(0)
        }

        return list.toIntArray()
    }

    init {
        /*
         * Initialize Hisense manager service.
         */
        HisenseManager.getInstance().init(context)

        /*
         * Setup listener for service ready.
         */
        HisenseManager.getInstance().addServiceReadyListener {
            if (Timber.treeCount > 0) Timber.d("Hisense manager service is ready")
            // Once set, the flag is never cleared in this class, so later calls skip the wait
            // entirely.
            isServiceReady = true
        }
    }

    override fun canReplaceWebView(): Boolean {
        return false
    }

    override fun canLock(): Boolean {
        return false
    }

    override suspend fun getDeviceInfo(deviceState: DeviceState): DeviceInfo {
        // Base values stay in place when the service is not ready; when it is, the serial number is
        // overwritten and the service's network is added.
        val deviceInfo = super.getDeviceInfo(deviceState)

        callService {
            deviceInfo.general?.serialNumber = it.serialNumber

            // The service's network is appended after any networks from the base class rather than
            // replacing them. The label is "eth" when ethernet is connected and "wlan" otherwise.
            // If metrics is null, the safe call skips the assignment.
            deviceInfo.metrics?.networkList = (deviceInfo.metrics?.networkList ?: emptyList()) + (
                NetworkData(
                    it.ipAddress,
                    it.macAddress,
                    if (it.isEthernetNetworkConnected) "eth" else "wlan"
                )
            )
        }

        return deviceInfo
    }

    override val type: DeviceType get() {
        return DeviceType.HISENSE
    }

    override fun isRooted(): Boolean {
        return false
    }

    override suspend fun display(enabled: Boolean) {
        callService {
            // Maps enabled to 1 and disabled to 0 for the manager call.
            it.shutdownScreen(if (enabled) 1 else 0)
        }
    }

    override suspend fun getBrightness(): Int {
        // The base value is returned unchanged if the service never becomes ready.
        var brightness = super.getBrightness()

        callService {
            brightness = it.brightness
        }

        return brightness
    }

    override suspend fun getVolume(): Int {
        var volume = super.getVolume()

        callService {
            volume = it.volume
        }

        return volume
    }

    override suspend fun installApplication(apkFile: File): Boolean {
        val pm = context.packageManager
        // Reads the package name straight from the APK on disk; the flags are 0, so no extra
        // package details are requested.
        val info = pm.getPackageArchiveInfo(apkFile.absolutePath, 0)
        val packageName = info?.packageName

        // Check whether package information is present or not.
        if (info == null || packageName.isNullOrEmpty()) {
            if (Timber.treeCount > 0) Timber.e("Cannot get package name of application!")
            return false
        }

        callService {
            // Install an application on a device silently.
            it.installSilentApp(apkFile.absolutePath, info.packageName)
        }

        // The result depends only on the package name check above. callService returns nothing, so
        // whether the install ran is not reflected here.
        return true
    }

    override suspend fun removeWorkingHours() {
        callService {
            // Writes the same two entries that setWorkingHours uses (false with 0, and true with
            // 3), but with the second argument false, zero times and null days.
            it.setTimerSwitchInfo(false, false, 0, 0, 0, 0, null)
            it.setTimerSwitchInfo(true, false, 3, 0, 0, 0, null)
        }
    }

    override suspend fun restart() {
        callService {
            it.rebootDevice()
        }
    }

    override suspend fun rotate(angle: Int) {
        // Any angle other than 90, 180 or 270, for example 45 or -90, falls back to 0.
        val rotationType = when (angle) {
            90 -> 1
            180 -> 2
            270 -> 3
            else -> 0
        }

        /*
         * Set new rotation only if it is different.
         */
        callService {
            // Reads the current rotation first, so the setter runs only when the value actually
            // changes.
            it.screenRotarion.also { current ->
                if (current != rotationType) it.screenRotarion = rotationType
            }
        }
    }

    override suspend fun setBrightness(brightnessLevel: Int) {
        callService {
            it.setBrightness(brightnessLevel)
        }
    }

    override suspend fun setTimeZone(timeZone: String) {
        callService {
            it.setTimeZone(timeZone)
        }

        // restart goes through callService again. If the service is never ready, this method can
        // therefore wait about 30 s twice.
        restart()
    }

    override suspend fun setVolume(volumeLevel: Int) {
        callService {
            it.setVolume(volumeLevel)
        }
    }

    override suspend fun setWorkingHours(workingHours: WorkingHours) {
        // SCREEN mode uses the handler's own scheduling and leaves the manager timers untouched.
        // Other modes clear the handler schedule first, so the two mechanisms do not both stay
        // active.
        if (workingHours.mode == WorkingHoursMode.SCREEN) {
            workingHoursHandler.scheduleWorkingHours(workingHours)

            return
        }

        workingHoursHandler.clearWorkingHours()

        try {
            // Get first day with working hours.
            val firstScheduledDay = workingHours.findFirstScheduledDay()

            if (firstScheduledDay != null) {
                val startTime = firstScheduledDay.from
                val endTime = firstScheduledDay.to

                val startHour = startTime.split(":")[0].toInt()
                val startMinute = startTime.split(":")[1].toInt()

                val endHour = endTime.split(":")[0].toInt()
                val endMinute = endTime.split(":")[1].toInt()

                val scheduleDays = createWorkingHoursDaysArray(workingHours)

                callService {
                    // Schedule turning the screen on for the given days.
                    it.setTimerSwitchInfo(
                        false,
                        true,
                        0,
                        6,
                        startHour,
                        startMinute,
                        scheduleDays
                    )

                    // Schedule turning the screen off for the given days.
                    it.setTimerSwitchInfo(
                        true,
                        true,
                        3,
                        6,
                        endHour,
                        endMinute,
                        scheduleDays
                    )
                }
            }
        } catch (ex: CancellationException) {
            // Cancellation is rethrown so the Throwable catch below does not swallow coroutine
            // cancellation.
            throw ex
        } catch (ex: Throwable) {
            if (Timber.treeCount > 0) Timber.e(ex, "Cannot set working hours!")
        }
    }

    override suspend fun update() {
        // Installs the file at updateFileLocation silently under this app's own package name, so
        // the update replaces the running app.
        callService {
            // Install an application on a device silently.
            it.installSilentApp(updateFileLocation.absolutePath, context.packageName)
        }
    }
}
