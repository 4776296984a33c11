/*
 * Reports whether the system UI package is enabled by asking the package manager for its enabled
 * setting and wrapping the answer in Either.
 */
package com.mivonia.velnonor.client.clientprocess.usecases

import android.content.pm.PackageManager
import info.velnonor.functional.Either
import info.velnonor.functional.Failure
import info.velnonor.functional.UseCase

/**
 * Checks if system ui is enabled
 */
class GetSystemUiEnabledStateUseCase: UseCase<Boolean, PackageManager>() {

    override suspend fun run(params: PackageManager): Either<Failure, Boolean> = try {
        val enabledSetting: Int = params.getApplicationEnabledSetting("com.android.systemui")
        // The default state counts as enabled; only the disabled states yield false.
        val isEnabled = enabledSetting == PackageManager.COMPONENT_ENABLED_STATE_ENABLED
        || enabledSetting == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT
        Either.Right(isEnabled)
    } catch (throwable: Throwable) {
        // Any throwable, not only a missing package, is mapped to this failure.
        Either.Left(Failure.MissingPackage("com.android.systemui"))
    }
}
