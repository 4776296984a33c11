/*
 * Supplies the update feature's controller holder and its use case factory to Dagger. Neither
 * provider carries a scope annotation, so each injection builds a fresh UpdateUseCaseFactory and a
 * fresh UpdateControllerHolder around it. The preferences, device manager, version manager and
 * call factory come from whichever graph includes this module.
 */
package com.mivonia.velnonor.client.backendprocess.common.di

import android.content.Context
import com.google.gson.Gson
import com.mivonia.utils.schedule.scheduler.Scheduler
import com.mivonia.velnonor.client.backendprocess.deviceapi.DeviceManager
import com.mivonia.velnonor.client.backendprocess.features.update.UpdateControllerHolder
import com.mivonia.velnonor.client.backendprocess.features.update.UpdateUseCaseFactory
import com.mivonia.velnonor.client.backendprocess.features.update.version.VersionManager
import com.mivonia.velnonor.client.backendprocess.networkcall.CallFactory
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences
import dagger.Module
import dagger.Provides
import info.velnonor.wb_tools.ToolBox

/**
 * Dagger Module for UpdateController
 */
@Module
class UpdateModule {

    /**
     * Each call receives a new UpdateUseCaseFactory from the provider below, so holders never
     * share a use case factory.
     */
    @Provides
    fun updateControllerHolder(
        gson: Gson,
        velnonorPreferences: VelnonorPreferences,
        deviceManager: DeviceManager,
        scheduler: Scheduler,
        updateUseCaseFactory: UpdateUseCaseFactory,
        toolBox: ToolBox,
        versionManager: VersionManager
    ): UpdateControllerHolder {
        // Arguments go to the constructor in parameter order, with the Scheduler and ToolBox
        // passed through unchanged.
        return UpdateControllerHolder(
            gson,
            velnonorPreferences,
            deviceManager,
            scheduler,
            updateUseCaseFactory,
            toolBox,
            versionManager
        )
    }

    /**
     * Builds the use case factory from the application Context and the same call factory,
     * preferences, version and device managers the holder receives.
     */
    @Provides
    fun updateUseCaseFactory(
        context: Context,
        callFactory: CallFactory,
        velnonorPreferences: VelnonorPreferences,
        versionManager: VersionManager,
        deviceManager: DeviceManager
    ): UpdateUseCaseFactory {
        return UpdateUseCaseFactory(context, callFactory, velnonorPreferences, versionManager, deviceManager)
    }
}
