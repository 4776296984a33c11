/*
 * Picks the device-specific DeviceApi implementation and constructs it with shared collaborators.
 * The type comes from a stored override when that names a valid DeviceType, and otherwise from
 * hardware detection through the tool box's device tool. createDevice maps that type to one vendor
 * class. Five vendor classes also receive their own controller, while the generic one receives
 * Gson plus a second DeviceApi built for the detected type. Any type without a branch gets
 * BaseDeviceApi.
 */
package com.mivonia.velnonor.client.backendprocess.deviceapi

import android.content.Context
import com.google.gson.Gson
import com.mivonia.velnonor.client.backendprocess.common.FileFactory
import com.mivonia.velnonor.client.backendprocess.deviceapi.allsee.AllseeDeviceApi
import com.mivonia.velnonor.client.backendprocess.deviceapi.amino.AminoDeviceApi
import com.mivonia.velnonor.client.backendprocess.deviceapi.base.BaseDeviceApi
import com.mivonia.velnonor.client.backendprocess.deviceapi.base.DeviceInfoCollector
import com.mivonia.velnonor.client.backendprocess.deviceapi.base.ScreenshotProvider
import com.mivonia.velnonor.client.backendprocess.deviceapi.beelink.BeelinkDeviceApi
import com.mivonia.velnonor.client.backendprocess.deviceapi.generic.GenericDeviceApi
import com.mivonia.velnonor.client.backendprocess.deviceapi.giada.GiadaDeviceApi
import com.mivonia.velnonor.client.backendprocess.deviceapi.hisense.HisenseDeviceApi
import com.mivonia.velnonor.client.backendprocess.deviceapi.philips.PhilipsController
import com.mivonia.velnonor.client.backendprocess.deviceapi.philips.PhilipsDeviceApi
import com.mivonia.velnonor.client.backendprocess.deviceapi.prodvx.ProDvxController
import com.mivonia.velnonor.client.backendprocess.deviceapi.prodvx.ProDvxDeviceApi
import com.mivonia.velnonor.client.backendprocess.deviceapi.qbic.QbicController
import com.mivonia.velnonor.client.backendprocess.deviceapi.qbic.QbicDeviceApi
import com.mivonia.velnonor.client.backendprocess.deviceapi.sharp.SharpDeviceApi
import com.mivonia.velnonor.client.backendprocess.deviceapi.sony.SonyController
import com.mivonia.velnonor.client.backendprocess.deviceapi.sony.SonyDeviceApi
import com.mivonia.velnonor.client.backendprocess.deviceapi.vestel.VestelController
import com.mivonia.velnonor.client.backendprocess.deviceapi.vestel.VestelDeviceApi
import com.mivonia.velnonor.client.backendprocess.features.workinghours.WorkingHoursHandler
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences
import info.velnonor.utils.extensions.empty
import info.velnonor.wb_tools.ToolBox
import info.velnonor.wb_tools.device.DeviceTool
import info.velnonor.wb_tools.device.DeviceType
import timber.log.Timber

/**
 * Each collaborator is handed as the same instance to whichever implementation is built. Each of
 * the five controllers goes to exactly one vendor branch, and gson goes only to the generic
 * branch.
 */
class DeviceApiFactory constructor(
    private val gson: Gson,
    private val context: Context,
    private val toolBox: ToolBox,
    private val fileFactory: FileFactory,
    private val qbicController: QbicController,
    private val sonyController: SonyController,
    private val philipsController: PhilipsController,
    private val proDvxController: ProDvxController,
    private val vestelController: VestelController,
    private val screenshotProvider: ScreenshotProvider,
    private val deviceInfoCollector: DeviceInfoCollector,
    private val workingHoursHandler: WorkingHoursHandler,
    private val velnonorPreferences: VelnonorPreferences,
) {
    /**
     * Read from the tool box once, on first use, then shared by the type getter and the generic
     * branch.
     */
    private val deviceTool: DeviceTool by lazy {
        toolBox.deviceTool
    }

    /**
     * Recomputed on every read, so a changed override applies to the next createDevice call that
     * uses the default argument.
     */
    private val deviceType: DeviceType
        get() {
            // DeviceType.valueOf needs the exact constant name and throws IllegalArgumentException
            // otherwise. runCatching turns that, or any failure while reading the preference, into
            // a failed result. For example, stored SONY yields SONY, while lowercase sony yields a
            // failure.
            val forceDeviceApi = runCatching { DeviceType.valueOf(velnonorPreferences.deviceProperties.getForceDeviceApi(String.empty)) }
            // Detection runs on every read, even when the override parsed, because it is evaluated
            // before getOrDefault.
            val fallbackDeviceType = deviceTool.getDeviceType()
            // A successful parse wins, and a failure returns the detected type. So an unknown
            // stored name on a device detected as PHILIPS gives PHILIPS.
            return forceDeviceApi.getOrDefault(fallbackDeviceType)
        }

    /**
     * Passing a type explicitly skips both the override and detection; the generic branch relies
     * on this to build its fallback.
     */
    fun createDevice(deviceType: DeviceType = this.deviceType): DeviceApi {
        if (Timber.treeCount > 0) {
            // Logs the chosen type only when a Timber tree is planted.
            Timber.i("Creating device api with type: $deviceType")
        }
        // Inside with, this is the chosen type, and any DeviceType value without its own branch
        // falls through to BaseDeviceApi.
        val deviceApi = with(deviceType) {
            when (this) {
                // Sony, and likewise Philips, Vestel, ProDvx and Qbic, get their own controller in
                // addition to the seven shared collaborators.
                DeviceType.SONY -> SonyDeviceApi(
                    context = context,
                    fileFactory = fileFactory,
                    screenshotProvider = screenshotProvider,
                    deviceInfoCollector = deviceInfoCollector,
                    workingHoursHandler = workingHoursHandler,
                    velnonorPreferences = velnonorPreferences,
                    toolBox = toolBox,
                    sonyController = sonyController,
                )

                DeviceType.PHILIPS -> PhilipsDeviceApi(
                    toolBox = toolBox,
                    screenshotProvider = screenshotProvider,
                    workingHoursHandler = workingHoursHandler,
                    deviceInfoCollector = deviceInfoCollector,
                    velnonorPreferences = velnonorPreferences,
                    context = context,
                    fileFactory = fileFactory,
                    philipsController = philipsController,
                )

                DeviceType.VESTEL -> VestelDeviceApi(
                    toolBox = toolBox,
                    screenshotProvider = screenshotProvider,
                    deviceInfoCollector = deviceInfoCollector,
                    context = context,
                    fileFactory = fileFactory,
                    velnonorPreferences = velnonorPreferences,
                    workingHoursHandler = workingHoursHandler,
                    vestelController = vestelController,
                )

                // Beelink, Sharp, Hisense, Giada, Amino and Allsee receive only the seven shared
                // collaborators, without a controller.
                DeviceType.BEELINK_GT_KING -> BeelinkDeviceApi(
                    fileFactory = fileFactory,
                    screenshotProvider = screenshotProvider,
                    workingHoursHandler = workingHoursHandler,
                    deviceInfoCollector = deviceInfoCollector,
                    toolBox = toolBox,
                    velnonorPreferences = velnonorPreferences,
                    context = context,
                )

                DeviceType.SHARP -> SharpDeviceApi(
                    toolBox = toolBox,
                    fileFactory = fileFactory,
                    screenshotProvider = screenshotProvider,
                    workingHoursHandler = workingHoursHandler,
                    deviceInfoCollector = deviceInfoCollector,
                    velnonorPreferences = velnonorPreferences,
                    context = context,
                )

                DeviceType.PRODVX -> ProDvxDeviceApi(
                    context = context,
                    toolBox = toolBox,
                    fileFactory = fileFactory,
                    screenshotProvider = screenshotProvider,
                    workingHoursHandler = workingHoursHandler,
                    deviceInfoCollector = deviceInfoCollector,
                    velnonorPreferences = velnonorPreferences,
                    proDvxController = proDvxController,
                )

                DeviceType.HISENSE -> HisenseDeviceApi(
                    context = context,
                    fileFactory = fileFactory,
                    toolBox = toolBox,
                    screenshotProvider = screenshotProvider,
                    workingHoursHandler = workingHoursHandler,
                    deviceInfoCollector = deviceInfoCollector,
                    velnonorPreferences = velnonorPreferences,
                )

                DeviceType.GIADA -> GiadaDeviceApi(
                    context = context,
                    fileFactory = fileFactory,
                    screenshotProvider = screenshotProvider,
                    workingHoursHandler = workingHoursHandler,
                    deviceInfoCollector = deviceInfoCollector,
                    velnonorPreferences = velnonorPreferences,
                    toolBox = toolBox,
                )

                DeviceType.QBIC -> QbicDeviceApi(
                    context = context,
                    screenshotProvider = screenshotProvider,
                    deviceInfoCollector = deviceInfoCollector,
                    velnonorPreferences = velnonorPreferences,
                    toolBox = toolBox,
                    fileFactory = fileFactory,
                    workingHoursHandler = workingHoursHandler,
                    qbicController = qbicController,
                )

                DeviceType.AMINO -> AminoDeviceApi(
                    context = context,
                    toolBox = toolBox,
                    fileFactory = fileFactory,
                    screenshotProvider = screenshotProvider,
                    workingHoursHandler = workingHoursHandler,
                    deviceInfoCollector = deviceInfoCollector,
                    velnonorPreferences = velnonorPreferences,
                )

                DeviceType.ALLSEE -> AllseeDeviceApi(
                    context = context,
                    toolBox = toolBox,
                    fileFactory = fileFactory,
                    screenshotProvider = screenshotProvider,
                    workingHoursHandler = workingHoursHandler,
                    deviceInfoCollector = deviceInfoCollector,
                    velnonorPreferences = velnonorPreferences,
                )

                // Only this branch calls createDevice again. Its fallback is a second DeviceApi
                // built for the detected type, ignoring the override. So a GENERIC override on a
                // device detected as SONY returns a GenericDeviceApi holding a SonyDeviceApi.
                DeviceType.GENERIC -> GenericDeviceApi(
                    context = context,
                    toolBox = toolBox,
                    fileFactory = fileFactory,
                    screenshotProvider = screenshotProvider,
                    deviceInfoCollector = deviceInfoCollector,
                    workingHoursHandler = workingHoursHandler,
                    velnonorPreferences = velnonorPreferences,
                    gson = gson,
                    fallbackApi = createDevice(deviceTool.getDeviceType()),
                )

                else -> BaseDeviceApi(
                    context = context,
                    toolBox = toolBox,
                    fileFactory = fileFactory,
                    screenshotProvider = screenshotProvider,
                    workingHoursHandler = workingHoursHandler,
                    deviceInfoCollector = deviceInfoCollector,
                    velnonorPreferences = velnonorPreferences,
                )
            }
        }

        // initialize() is not called here, so the set-up described on DeviceApi.initialize is left
        // to whoever receives the instance.
        return deviceApi
    }
}
