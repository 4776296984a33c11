/*
 * Asks signage menu observers to show a confirm-style prompt for clearing the cache, and hands
 * them a block that runs the clear-cache use case. The block needs a coroutine scope, which the
 * owner must supply through setCoroutineScope before the block is invoked.
 */
package com.mivonia.velnonor.client.clientprocess.common.recovery.executors

import com.mivonia.velnonor.client.R
import com.mivonia.velnonor.client.clientprocess.common.recovery.RecoveryMenuHelper
import com.mivonia.velnonor.client.clientprocess.common.recovery.RecoveryMenuResourceProvider
import com.mivonia.velnonor.client.clientprocess.usecases.ClientUseCaseFactory
import info.velnonor.utils.observable.IObservableObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ClearCacheOptionExecutor(
    private val recoveryMenuResourceProvider: RecoveryMenuResourceProvider,
    private val observable: IObservableObject<RecoveryMenuHelper.MenuObserver>,
    private val clientUseCaseFactory: ClientUseCaseFactory
) : MenuOptionExecutor {

    /**
     * Stays null until setCoroutineScope is called; the block checks it each time it runs.
     */
    private var coroutineScope: CoroutineScope? = null

    /**
     * A later call replaces the earlier scope, so the block uses whichever scope was set last.
     */
    override fun setCoroutineScope(coroutineScope: CoroutineScope) {
        this.coroutineScope = coroutineScope
    }

    override fun execute() {
        observable.notifyObservers {
            if (it is RecoveryMenuHelper.SignageMenuObserver) {
                // Only SignageMenuObserver instances get the prompt direction, built from the
                // title and message strings, along with the block; the observer decides when the
                // block runs.
                it.setBlockAndNavigateTo(recoveryMenuResourceProvider.navDirectionProvider.getPromptDialogDirection(recoveryMenuResourceProvider.stringResourceById(R.string.dialog_title_clear_cache), recoveryMenuResourceProvider.stringResourceById(R.string.dialog_message_clear_cache))){
                    // With a null scope the safe call skips the launch, so no cache clearing
                    // starts.
                    coroutineScope?.launch { clientUseCaseFactory.clearCacheUseCase.execute() }
                }
            }
        }
    }
}
