/*
 * Decides once, at construction, whether this device gets an UpdateController. When toolBox
 * reports isQbic, the controller is left null; otherwise one is built from the injected
 * dependencies.
 */
package com.mivonia.velnonor.client.backendprocess.features.update

import com.google.gson.Gson
import com.mivonia.utils.schedule.scheduler.Scheduler
import com.mivonia.velnonor.client.backendprocess.deviceapi.DeviceManager
import com.mivonia.velnonor.client.backendprocess.features.update.version.VersionManager
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences
import info.velnonor.wb_tools.ToolBox
import timber.log.Timber

class UpdateControllerHolder(
    gson: Gson,
    velnonorPreferences: VelnonorPreferences,
    deviceManager: DeviceManager,
    scheduler: Scheduler,
    updateUseCaseFactory: UpdateUseCaseFactory,
    toolBox: ToolBox,
    versionManager: VersionManager,
) {

    /**
     * Null on Qbic devices, so every caller must null-check it. As a public var, it can also be
     * replaced after init.
     */
    var updateController: UpdateController? = null

    init {
        updateController = if (!toolBox.deviceTool.isQbic()) UpdateController(
            updateUseCaseFactory, gson, deviceManager,
            velnonorPreferences, scheduler, versionManager
        )
        else {
            Timber.d("Qbic Device, UpdateController is not needed!")
            null
        }
    }

}
