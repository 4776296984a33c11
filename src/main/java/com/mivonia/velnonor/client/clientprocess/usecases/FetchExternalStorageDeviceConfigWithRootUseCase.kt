/*
 * Copies a config file from an external storage device to a local path by shell commands, then
 * parses it as JSON. The steps run in order: find the device path, copy, set permissions, check
 * the local file, then read and parse. Any step that fails returns Either.Left instead of
 * throwing.
 */
package com.mivonia.velnonor.client.clientprocess.usecases

import com.google.gson.Gson
import com.mivonia.velnonor.client.backendprocess.common.FileFactory
import com.mivonia.velnonor.client.clientprocess.usecases.model.config.ExternalStorageDeviceConfig

import info.velnonor.functional.Either
import info.velnonor.functional.Failure
import info.velnonor.wb_tools.ToolBox
import info.velnonor.wb_tools.shell.ShellCommandExecutor

import java.io.File

class FetchExternalStorageDeviceConfigWithRootUseCase(
    private val gson: Gson,
    private val toolBox: ToolBox,
    private val fileFactory: FileFactory
) {

    /**
     * The lazy fields resolve the executor and the local file on the first execute call, not at
     * construction.
     */
    private val shellCommandExecutor: ShellCommandExecutor by lazy { toolBox.shellCommandExecutor }
    private val externalConfigFile: File by lazy { fileFactory.externalConfigFile }

    fun execute(): Either<Failure, ExternalStorageDeviceConfig> {
        // A null path means no device was found, and this is the only case that gives
        // UnableToFindExternalDevice.
        val storagePath = shellCommandExecutor.findExternalStorageDevicePath()
            ?: return Either.Left(Failure.UnableToFindExternalDevice)

        // The source uses the local file's name under the device directory. For example,
        // storagePath "ABCD" and a local name "x.json" give /mnt/media_rw/ABCD/x.json.
        val externalFile = File("/mnt/media_rw/$storagePath", externalConfigFile.name)
        if (!shellCommandExecutor.copyFile(externalFile.absolutePath, externalConfigFile.absolutePath)) {
            return Either.Left(Failure.FileReadError)
        }
        // The result of setPermissions is not checked, so execution goes on to the existence check
        // either way.
        shellCommandExecutor.setPermissions(externalConfigFile.absolutePath, 777)

        // A missing local file, or a directory at that path, gives FileReadError.
        return if (externalConfigFile.exists() && externalConfigFile.isFile) {
            // Catching Throwable makes read errors and JSON parse errors both give the same
            // FileReadError.
            try {
                val json = toolBox.fileTool.readStringFromFile(externalConfigFile)
                val config = gson.fromJson(json, ExternalStorageDeviceConfig::class.java)
                Either.Right(config)
            } catch (e: Throwable) {
                Either.Left(Failure.FileReadError)
            }

        } else {
            Either.Left(Failure.FileReadError)
        }
    }
}
