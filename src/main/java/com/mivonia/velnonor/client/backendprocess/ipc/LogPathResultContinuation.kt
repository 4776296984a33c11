/*
 * Resumes the waiting coroutine with the log path from a Right result, or with String.empty on
 * failure, so the result is never null. Cancellation causes go to LogPathErrorLambda.
 */
package com.mivonia.velnonor.client.backendprocess.ipc

import info.velnonor.functional.Either
import info.velnonor.functional.Failure
import info.velnonor.utils.extensions.empty

import kotlinx.coroutines.CancellableContinuation

class LogPathResultContinuation(private val continuation: CancellableContinuation<String>) :
    suspend (Either<Failure, String>) -> Unit {
    override suspend fun invoke(either: Either<Failure, String>) {
        val rightOrNull = either.rightOrNull
        continuation.resume(rightOrNull ?: String.empty, LogPathErrorLambda)
    }
}
