/*
 * Copies a zipped log onto an attached external storage device and reports whether the copy
 * worked. run gets the device name from the toolbox's shell executor and prefixes it with
 * /storage. It then asks the log component for a zip and hands both to the executor. A missing
 * device or zip gives a Left failure. Any exception along the way becomes Right(false), so callers
 * must check the Boolean, not only the Either side.
 */
package com.mivonia.velnonor.client.backendprocess.usecase

import com.mivonia.velnonor.client.backendprocess.features.log.LogComponent
import info.velnonor.functional.Either
import info.velnonor.functional.Either.Left
import info.velnonor.functional.Either.Right
import info.velnonor.functional.Failure
import info.velnonor.functional.UseCase
import info.velnonor.wb_tools.ToolBox
import timber.log.Timber

class SaveLogToExternalDeviceUseCase(private val logComponent: LogComponent, private val toolBox: ToolBox) :
    UseCase<Boolean, UseCase.None>() {

    private val shellCommandExecutor by lazy { toolBox.shellCommandExecutor }

    override suspend fun run(params: None): Either<Failure, Boolean> {
        Timber.takeIf { it.treeCount > 0 }?.d("Saving log to external device!")
        // runCatching is inline, so the returns inside it leave run directly and are not turned
        // into false.
        val isSuccess = runCatching {
            val storage = shellCommandExecutor.findExternalStorageDevicePath()
                ?: return Left(Failure.UnableToFindExternalDevice)
            val externalStoragePath = "/storage/$storage"
            Timber.takeIf { it.treeCount > 0 }?.d("External device path: $externalStoragePath")

            val internalDeviceLogZip = logComponent.getZip(true)
                ?: return Left(Failure.UnableToFetchLogs)

            shellCommandExecutor.saveLogToExternalStorageDevice(
                path = externalStoragePath,
                logFile = internalDeviceLogZip,
            ).apply {
                Timber.takeIf { it.treeCount > 0 }?.d("Log save finished!")
            }
        }.getOrDefault(defaultValue = false)

        return Right(isSuccess)
    }
}
