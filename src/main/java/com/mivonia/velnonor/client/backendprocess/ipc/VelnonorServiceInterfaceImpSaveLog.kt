/*
 * Turns the callback-based save-log use case into a suspend call. It suspends until the use case's
 * completion callback fires, logs a warning for any failure, and stores the resulting Boolean in
 * the caller's reference.
 */
package com.mivonia.velnonor.client.backendprocess.ipc

import info.velnonor.functional.Failure
import info.velnonor.functional.UseCase
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber

/**
 * Calls the [SaveLogToExternalDeviceUseCase] use case
 *
 * @param saveLogResult a reference which will be assigned with value indicating whether logs are saved or not
 */
internal suspend fun VelnonorServiceInterfaceImp.saveLog(
    saveLogResult: Ref.ObjectRef<Boolean>
) {
    // The caller reads the outcome from saveLogResult.element only after this suspend function
    // returns.
    saveLogResult.element =
        suspendCancellableCoroutine<Boolean> { continuation ->
            backendUseCaseFactory.saveLogToExternalDeviceUseCase.execute(UseCase.None(), scope) {
                // A successful result yields its Boolean value; when there is no right value, the
                // failure branch runs instead.
                val result = it.rightOrNull
                    ?: run {
                        when (it.asLeft().failure) {
                            Failure.UnableToFetchLogs -> {
                                // Warnings are emitted only when at least one Timber tree is
                                // planted.
                                if (Timber.treeCount > 0) {
                                    Timber.w("Unable to fetch logs!")
                                }
                            }
                            Failure.UnableToFindExternalDevice -> {
                                if (Timber.treeCount > 0) {
                                    Timber.w("Unable to find external device!")
                                }
                            }
                            else -> {
                                if (Timber.treeCount > 0) {
                                    Timber.w("Unknown error")
                                }
                            }
                        }
                        // All failure kinds, including unknown ones, end as false.
                        false
                    }
                // If the coroutine is cancelled before it resumes, SaveLogFailureHandler logs the
                // cause.
                continuation.resume(result, onCancellation = SaveLogFailureHandler)
            }
        }
}
