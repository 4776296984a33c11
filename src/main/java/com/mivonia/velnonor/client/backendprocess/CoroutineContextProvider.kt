/*
 * Supplies a new coroutine context on each call, made of the background dispatcher, a supervisor
 * job so one failing child does not cancel its siblings, and a handler that logs uncaught
 * exceptions.
 */
package com.mivonia.velnonor.client.backendprocess

import com.mivonia.velnonor.client.common.BackgroundDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import timber.log.Timber

private object CoroutineContextProvider : () -> CoroutineContext {
    override fun invoke(): CoroutineContext {
        return (with(BackgroundDispatcher) { Dispatchers.Background } + SupervisorJob())
            .plus(object : CoroutineExceptionHandler,
                AbstractCoroutineContextElement(CoroutineExceptionHandler) {
                override fun handleException(context: CoroutineContext, exception: Throwable) {
                    Timber.e(exception)
                }
            })
    }
}
