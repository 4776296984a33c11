/*
 * Installs an update that was downloaded earlier, after checking that it is complete and not the
 * version already running. execute runs on the injected dispatcher, which is IO by default. It
 * fails with MissingUpdate if there is no file at the device's update location. A file whose
 * length differs from the size stored in preferences, or whose archive version equals the running
 * version, is deleted and the stored size cleared before a failure is returned. Otherwise the file
 * is handed to InstallUpdateUseCase, whose result is returned.
 */
package com.mivonia.velnonor.client.backendprocess.features.update.usecase

import android.content.pm.PackageManager
import com.mivonia.velnonor.client.backendprocess.deviceapi.DeviceManager
import com.mivonia.velnonor.client.backendprocess.features.update.failure.AlreadyInstalledVersion
import com.mivonia.velnonor.client.backendprocess.features.update.failure.MissingUpdate
import com.mivonia.velnonor.client.backendprocess.features.update.failure.UpdateInvalid
import com.mivonia.velnonor.client.backendprocess.features.update.version.VersionManager
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences
import info.velnonor.functional.Either
import info.velnonor.functional.Failure
import info.velnonor.functional.UseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.io.File

class FindDownloadedUpdateAndInstallUseCase(
    private val versionManager: VersionManager,
    private val packageManager: PackageManager,
    private val deviceManager: DeviceManager,
    private val velnonorPreferences: VelnonorPreferences,
    private val installUpdateUseCase: InstallUpdateUseCase,
    private val coroutineDispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    /**
     * Read once when the use case is built; every later check compares against this captured
     * value.
     */
    private val currentApplicationVersion = versionManager.currentVersion

    /**
     * The -1 default stands for "no size stored", so a file without a recorded size is always
     * invalid. With a stored size of 1048576, only a file of exactly 1048576 bytes passes.
     */
    private fun isUpdateValid(updateFile: File): Boolean {
        return velnonorPreferences
            .temporaryProperties
            .getUpdateFileSize(-1L)
            .let { updateFileSize ->
                if (updateFileSize == -1L) return@let false
                updateFileSize == updateFile.length()
            }
    }

    /**
     * An invalid own version, an unreadable archive, an empty version name or a parse exception
     * all give false, which lets the install go ahead.
     */
    private fun isVersionAlreadyInstalled(updateFile: File): Boolean {
        if (currentApplicationVersion.isInvalid) {
            return false
        }
        val versionName = packageManager
            .getPackageArchiveInfo(updateFile.absolutePath, 0)
            ?.versionName
            ?.takeIf(String::isNotEmpty)
            ?: return false
        return runCatching {
            val updateFileVersion = versionManager.getVersionFrom(versionName)
            currentApplicationVersion == updateFileVersion
        }.getOrDefault(false)
    }

    /**
     * Logs only when a Timber tree is planted. Clearing the stored size keeps a later file from
     * being judged against this one's size.
     */
    private fun onUpdateFailure(
        updateFile: File,
        failureMessage: String
    ) {
        if (Timber.treeCount > 0) Timber.d(failureMessage)
        updateFile.delete()
        velnonorPreferences.temporaryProperties.setUpdateFileSize(null)
    }

    suspend fun execute(): Either<Failure, UseCase.None> = withContext(coroutineDispatcher) {

        val updateFile = deviceManager.updateFileLocation

        if (!updateFile.exists()) {
            return@withContext Either.Left(MissingUpdate)
        }

        // The size check runs before the version check, so a truncated file never reaches
        // PackageManager's archive parsing.
        if (!isUpdateValid(updateFile)) {
            onUpdateFailure(
                updateFile = updateFile,
                failureMessage = "The update file may be corrupted. Removing…"
            )
            return@withContext Either.Left(UpdateInvalid)
        }

        if (isVersionAlreadyInstalled(updateFile)) {
            onUpdateFailure(
                updateFile = updateFile,
                failureMessage = "Downloaded update is already installed. Removing…"
            )
            return@withContext Either.Left(AlreadyInstalledVersion)
        }

        // Only on this path is the file kept on disk, and it is passed as is to the install use
        // case.
        return@withContext installUpdateUseCase.execute(updateFile)
    }
}
