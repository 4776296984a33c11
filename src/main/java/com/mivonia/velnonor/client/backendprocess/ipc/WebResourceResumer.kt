/*
 * Adapts a cancellable continuation into the completion callback of the web resource use case, so
 * that a suspended fetch continues with the result.
 */
package com.mivonia.velnonor.client.backendprocess.ipc

import com.mivonia.velnonor.client.clientprocess.common.cache.WebResourceResponseData

import info.velnonor.functional.Either
import info.velnonor.functional.Failure

import kotlinx.coroutines.CancellableContinuation

/** Resumes the waiting continuation with the fetched data, or null on failure. */
internal class WebResourceResumer(
    private val continuation: CancellableContinuation<WebResourceResponseData?>
) : suspend (Either<Failure, WebResourceResponseData?>) -> Unit {
    override suspend fun invoke(
        either: Either<Failure, WebResourceResponseData?>
    ) {
        // If the waiting coroutine was already cancelled, the value is dropped and
        // CancellationLogger logs the cancellation cause instead.
        continuation.resume(
            either.rightOrNull,
            CancellationLogger
        )
    }
}
