/*
 * Builds the update use cases from shared dependencies and wires the composite ones from the
 * simpler getters. Every getter returns a new instance and nothing is cached. Callers that want
 * reuse must keep the result, as UpdateController does with its lazy properties.
 */
package com.mivonia.velnonor.client.backendprocess.features.update

import android.content.Context
import android.content.pm.PackageManager
import com.mivonia.velnonor.client.backendprocess.deviceapi.DeviceManager
import com.mivonia.velnonor.client.backendprocess.features.update.usecase.DownloadAndInstallUpdateUseCase
import com.mivonia.velnonor.client.backendprocess.features.update.usecase.DownloadUpdateUseCase
import com.mivonia.velnonor.client.backendprocess.features.update.usecase.FindDownloadedUpdateAndInstallUseCase
import com.mivonia.velnonor.client.backendprocess.features.update.usecase.InstallUpdateUseCase
import com.mivonia.velnonor.client.backendprocess.features.update.version.VersionManager
import com.mivonia.velnonor.client.backendprocess.networkcall.CallFactory
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences

class UpdateUseCaseFactory(
    context: Context,
    private val callFactory: CallFactory,
    private val velnonorPreferences: VelnonorPreferences,
    private val versionManager: VersionManager,
    private val deviceManager: DeviceManager,
) {

    /**
     * Taken from the context once at construction and shared by every download and find use case
     * built here.
     */
    private val packageManager: PackageManager = context.packageManager

    /**
     * Composes a fresh download use case and a fresh install use case, so they share no instance
     * with any use case returned earlier.
     */
    fun getDownloadAndInstallUpdateUseCase(): DownloadAndInstallUpdateUseCase {
        return DownloadAndInstallUpdateUseCase(
            downloadUpdateUseCase = getDownloadUpdateUseCase(),
            installUpdateUseCase = getInstallUpdateUseCase(),
        )
    }

    fun getDownloadUpdateUseCase(): DownloadUpdateUseCase {
        return DownloadUpdateUseCase(
            packageManager = packageManager,
            deviceManager = deviceManager,
            callFactory = callFactory,
            versionManager = versionManager,
        )
    }

    /**
     * Gets its own new InstallUpdateUseCase, separate from the one inside any
     * DownloadAndInstallUpdateUseCase.
     */
    fun getFindDownloadedUpdateAndInstallUseCase(): FindDownloadedUpdateAndInstallUseCase {
        val installUpdateUseCase = getInstallUpdateUseCase()
        return FindDownloadedUpdateAndInstallUseCase(
            versionManager = versionManager,
            packageManager = packageManager,
            deviceManager = deviceManager,
            velnonorPreferences = velnonorPreferences,
            installUpdateUseCase = installUpdateUseCase,
        )
    }

    /**
     * Needs only the device manager, unlike the download and find use cases, which also take the
     * package manager.
     */
    fun getInstallUpdateUseCase(): InstallUpdateUseCase {
        return InstallUpdateUseCase(
            deviceManager = deviceManager,
        )
    }

}
