/*
 * Suspends until the log-path use case reports back through LogPathResultContinuation, then stores
 * the resumed string in logPathResult so the caller can read it after the coroutine finishes.
 */
package com.mivonia.velnonor.client.backendprocess.ipc

import info.velnonor.functional.UseCase

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine

import kotlin.jvm.internal.Ref

class LogPathSuspendLambda(
    private val logPathResult: Ref.ObjectRef<String?>,
    private val service: VelnonorServiceInterfaceImp
) :
    suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        logPathResult.element = suspendCancellableCoroutine<String> {
            // The use case runs in the service's scope, not the receiving coroutineScope.
            service.backendUseCaseFactory.getLogPathUseCase
                .execute(
                    UseCase.None(),
                    service.scope,
                    LogPathResultContinuation(it)
                )
        }
    }
}
