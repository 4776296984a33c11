/*
 * Installs an update file through the device manager and turns its boolean result into an Either:
 * Right(None) on success, Left(FailedInstall) on failure.
 */
package com.mivonia.velnonor.client.backendprocess.features.update.usecase

import com.mivonia.velnonor.client.backendprocess.deviceapi.DeviceManager
import com.mivonia.velnonor.client.backendprocess.features.update.failure.FailedInstall
import info.velnonor.functional.Either
import info.velnonor.functional.Failure
import info.velnonor.functional.UseCase
import timber.log.Timber
import java.io.File

class InstallUpdateUseCase(private val deviceManager: DeviceManager) {

	suspend fun execute(updateFile: File): Either<Failure, UseCase.None> {
		// Logs only when at least one Timber tree is planted, and the same guard wraps every log
		// call here.
		Timber.takeIf { it.treeCount > 0 }?.apply { i("Installing update\u2026") }
		return if (deviceManager.installApplication(updateFile)) {
			Timber.takeIf { it.treeCount > 0 }?.apply { i("Update installed!") }
			Either.Right(UseCase.None())
		} else {
			Timber.takeIf { it.treeCount > 0 }?.apply { e("Unable to install update!") }
			Either.Left(FailedInstall)
		}
	}
}
