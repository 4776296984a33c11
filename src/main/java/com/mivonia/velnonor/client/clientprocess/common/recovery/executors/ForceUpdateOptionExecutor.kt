/*
 * Runs the force-update use case in a new coroutine each time execute is called; the scope must
 * first be given through setCoroutineScope, or execute silently does nothing.
 */
package com.mivonia.velnonor.client.clientprocess.common.recovery.executors

import com.mivonia.velnonor.client.clientprocess.usecases.ClientUseCaseFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ForceUpdateOptionExecutor(private val clientUseCaseFactory: ClientUseCaseFactory): MenuOptionExecutor {
    private var coroutineScope: CoroutineScope? = null
    override fun execute() {
        coroutineScope?.launch {
            clientUseCaseFactory.forceUpdateUseCase.execute()
        }
    }

    override fun setCoroutineScope(coroutineScope: CoroutineScope) {
        this.coroutineScope = coroutineScope
    }
}
