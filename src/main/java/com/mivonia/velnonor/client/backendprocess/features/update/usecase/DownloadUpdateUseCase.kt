/*
 * Decides whether a newer build should be fetched and, if so, downloads it, returning the file or
 * a specific failure. execute runs on the injected dispatcher, which is IO by default, and checks
 * in order: the app's own version is valid, the user limit, the remote version fetch, whether the
 * remote version is higher and not already on disk, and whether it is within the limit. Only then
 * is the download call run. The already-downloaded check reads the archive at the device's update
 * file location with PackageManager and parses its version name with VersionManager.
 */
package com.mivonia.velnonor.client.backendprocess.features.update.usecase

import android.content.pm.PackageManager
import com.mivonia.utils.version.Version
import com.mivonia.velnonor.client.backendprocess.deviceapi.DeviceManager
import com.mivonia.velnonor.client.backendprocess.features.update.failure.FailedDownload
import com.mivonia.velnonor.client.backendprocess.features.update.failure.FailedGetVersion
import com.mivonia.velnonor.client.backendprocess.features.update.failure.LowerServerVersion
import com.mivonia.velnonor.client.backendprocess.features.update.failure.MissingOwnVersion
import com.mivonia.velnonor.client.backendprocess.features.update.failure.ReachedVersionLimit
import com.mivonia.velnonor.client.backendprocess.features.update.failure.ServerVersionOverLimit
import com.mivonia.velnonor.client.backendprocess.features.update.version.VersionManager
import com.mivonia.velnonor.client.backendprocess.networkcall.CallFactory
import com.mivonia.velnonor.client.backendprocess.networkcall.calls.DownloadUpdateCall
import com.mivonia.velnonor.client.backendprocess.networkcall.calls.GetUpdateVersionCall
import info.velnonor.functional.Either
import info.velnonor.functional.Failure
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

class DownloadUpdateUseCase(
    private val packageManager: PackageManager,
    private val deviceManager: DeviceManager,
    private val callFactory: CallFactory,
    private val versionManager: VersionManager,
    private val coroutineDispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    private fun isUpdateVersionHigher(currentVersion: Version, updateVersion: Version): Boolean {
        // Only an exact -1 from compareTo counts as higher, and only when the two versions can be
        // compared at all.
        return (currentVersion.isValidCompare(updateVersion) && currentVersion.compareTo(updateVersion) == -1)
    }

    /**
     * Returns true only when the file at the update location is an archive whose version name
     * parses to a version equal to the server version.
     */
    private fun isVersionAlreadyDownloaded(serverVersion: Version): Boolean {
        val updateFile = deviceManager.updateFileLocation

        if (!updateFile.exists()) {
            return false
        }

        // A file that PackageManager cannot read as an archive, or one with no version name,
        // counts as not downloaded, so the download goes ahead.
        val versionName = packageManager
            .getPackageArchiveInfo(updateFile.absolutePath, 0)
            ?.versionName
            ?: return false

        // A version name that makes parsing throw also counts as not downloaded.
        return runCatching {
            serverVersion == versionManager.getVersionFrom(versionName)
        }.getOrDefault(false)
    }

    /**
     * The cheap version comparison runs first, so the disk and archive check is skipped when the
     * server offers nothing newer.
     */
    private fun shouldDownload(currentVersion: Version, updateVersion: Version): Boolean {
        return isUpdateVersionHigher(currentVersion, updateVersion) &&
                !isVersionAlreadyDownloaded(updateVersion)
    }

    /**
     * 1. Compare server version with application version and determine whether to update
     * 2. If the server version is the same as the file version, skip the download
     * 3. Download the update file
     */
    suspend fun execute(): Either<Failure, File> = withContext(coroutineDispatcher) {

        val currentApplicationVersion = versionManager.currentVersion
        // The limit is read once and used both to stop early here and again against the remote
        // version later.
        val userDefinedVersionLimit = versionManager.getVersionLimit()

        if (currentApplicationVersion.isInvalid) {
            return@withContext Either.Left(MissingOwnVersion)
        }

        // "Never update" always stops here; a set limit does once the running version is at or
        // above it, and then nothing is fetched at all.
        if (userDefinedVersionLimit == Version.neverUpdate ||
            (userDefinedVersionLimit != Version.empty && currentApplicationVersion >= userDefinedVersionLimit)) {
            return@withContext Either.Left(ReachedVersionLimit)
        }

        // Any result that is not a Failure is treated as a Success and its version is taken.
        val remoteVersion = callFactory
            .getUpdateVersionCall
            .runSignageApiTask()
            .let {
                if (it is GetUpdateVersionCall.Result.Failure) {
                    return@withContext Either.Left(FailedGetVersion)
                }
                (it as GetUpdateVersionCall.Result.Success).version
            }

        // LowerServerVersion covers two cases: a remote version that is not strictly higher, and
        // one whose archive already sits at the update location.
        if (!shouldDownload(currentApplicationVersion, remoteVersion)) {
            return@withContext Either.Left(LowerServerVersion)
        }

        // The limit caps the remote version too, but only when it is strictly above the limit; a
        // remote version equal to the limit is still downloaded.
        if (
            userDefinedVersionLimit != Version.empty &&
            remoteVersion.compareTo(userDefinedVersionLimit) == 1
        ) {
            return@withContext Either.Left(ServerVersionOverLimit)
        }

        val downloadUpdateCall = callFactory.downloadUpdateCall
        downloadUpdateCall
            .runSignageApiTask()
            .let { result ->
                when (result) {
                    is DownloadUpdateCall.Result.Success -> Either.Right(result.file)
                    is DownloadUpdateCall.Result.Failure -> Either.Left(FailedDownload)
                }
            }
    }
}
