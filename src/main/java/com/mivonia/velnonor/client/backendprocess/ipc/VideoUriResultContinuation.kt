/*
 * Resumes the waiting coroutine with the video URI from a Right result, or with null on failure.
 * Cancellation causes are logged by VideoUriErrorLambda.
 */
package com.mivonia.velnonor.client.backendprocess.ipc

import info.velnonor.functional.Either
import info.velnonor.functional.Failure

import kotlinx.coroutines.CancellableContinuation

class VideoUriResultContinuation(private val continuation: CancellableContinuation<String?>) :
    suspend (Either<Failure, String>) -> Unit {
    override suspend fun invoke(either: Either<Failure, String>) {
        continuation.resume(either.rightOrNull, VideoUriErrorLambda)
    }
}
