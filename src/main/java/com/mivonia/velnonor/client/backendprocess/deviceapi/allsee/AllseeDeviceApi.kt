/*
 * Controls the ALLSEE device type by sending Android broadcasts for restart and power changes. The
 * power state is kept in a local flag rather than read back from the device. initialize must run
 * so the working-hours handler receives this class's power getter and setter.
 */
package com.mivonia.velnonor.client.backendprocess.deviceapi.allsee

import android.content.Context
import android.content.Intent

import com.mivonia.velnonor.client.backendprocess.common.FileFactory
import com.mivonia.velnonor.client.backendprocess.deviceapi.base.BaseDeviceApi
import com.mivonia.velnonor.client.backendprocess.deviceapi.base.DeviceInfoCollector
import com.mivonia.velnonor.client.backendprocess.deviceapi.base.ScreenshotProvider
import com.mivonia.velnonor.client.backendprocess.features.workinghours.WorkingHoursHandler
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences

import info.velnonor.wb_tools.ToolBox
import info.velnonor.wb_tools.device.DeviceType

class AllseeDeviceApi(
    context: Context,
    toolBox: ToolBox,
    fileFactory: FileFactory,
    screenshotProvider: ScreenshotProvider,
    workingHoursHandler: WorkingHoursHandler,
    deviceInfoCollector: DeviceInfoCollector,
    velnonorPreferences: VelnonorPreferences
) : BaseDeviceApi(
    context,
    toolBox,
    fileFactory,
    screenshotProvider,
    workingHoursHandler,
    deviceInfoCollector,
    velnonorPreferences
) {

    /**
     * Last power state requested through changePowerState. It starts as true and is changed
     * nowhere else.
     */
    private var isInterActive = true

    override val type: DeviceType
        get() = DeviceType.ALLSEE

    override suspend fun initialize() {
        super.initialize()
        // Runs after the base setup and hands the handler references to isInteractive and
        // changePowerState.
        workingHoursHandler.apply {
            onGetPowerState(::isInteractive)
            onChangeDevicePowerState(::changePowerState)
        }
    }

    override suspend fun restart() {
        val intent = Intent("com.assist.reboot.action")
        context.sendBroadcast(intent)
    }

    override suspend fun changePowerState(state: Boolean) {
        val intent = Intent("com.assist.sleep.timeonoff")
        // Example: state true sends sleepType 3 and false sends 2.
        intent.putExtra("sleepType", if (state) 3 else 2)
        // The flag is set before the broadcast, so it tracks the request, not any confirmed device
        // state.
        isInterActive = state
        context.sendBroadcast(intent)
    }

    override suspend fun isInteractive() = this.isInterActive
}
