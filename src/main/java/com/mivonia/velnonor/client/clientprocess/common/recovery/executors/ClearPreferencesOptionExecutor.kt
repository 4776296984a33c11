/*
 * Asks signage menu observers to show a prompt for clearing preferences, and hands them a block
 * that clears preferences and then restarts the app's processes. The block launches in a coroutine
 * scope that the owner sets through setCoroutineScope. Without a scope, the block does nothing.
 */
package com.mivonia.velnonor.client.clientprocess.common.recovery.executors

import com.mivonia.velnonor.client.R
import com.mivonia.velnonor.client.clientprocess.common.recovery.RecoveryMenuHelper
import com.mivonia.velnonor.client.clientprocess.common.recovery.RecoveryMenuResourceProvider
import com.mivonia.velnonor.client.clientprocess.usecases.ClientUseCaseFactory
import com.mivonia.velnonor.client.common.ProcessUtils
import com.mivonia.velnonor.client.init.BootActivity
import info.velnonor.utils.observable.IObservableObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ClearPreferencesOptionExecutor(
    private val recoveryMenuResourceProvider: RecoveryMenuResourceProvider,
    private val observable: IObservableObject<RecoveryMenuHelper.MenuObserver>,
    private val clientUseCaseFactory: ClientUseCaseFactory

) : MenuOptionExecutor {
    companion object{
        /**
         * Appended to the package name to form the backend process name: a package "x.y" gives
         * "x.y:backend".
         */
        private const val BACKEND_PROCESS_SUFFIX = ":backend"
    }
    /**
     * Null until setCoroutineScope is called; a later call replaces it.
     */
    private var coroutineScope: CoroutineScope? = null

    override fun setCoroutineScope(coroutineScope: CoroutineScope) {
        this.coroutineScope = coroutineScope
    }

    override fun execute() {
        observable.notifyObservers {
            if (it is RecoveryMenuHelper.SignageMenuObserver) {
                // Only SignageMenuObserver instances act; the prompt direction is built from the
                // clear-prefs title and message strings.
                it.setBlockAndNavigateTo(recoveryMenuResourceProvider.navDirectionProvider.getPromptDialogDirection(recoveryMenuResourceProvider.stringResourceById(R.string.dialog_title_clear_prefs), recoveryMenuResourceProvider.stringResourceById(R.string.dialog_message_clear_prefs))){
                    // Both steps run in sequence inside one coroutine, so the restart starts only
                    // after the clear-preferences use case returns.
                    coroutineScope?.launch {
                        clientUseCaseFactory.clearPreferencesUseCase.execute()
                        restartApplication()
                    }
                }
            }
        }
    }

    /**
     * Uses the provider's context for its package name and as the context for the restart.
     */
    private fun restartApplication(){
        val context = recoveryMenuResourceProvider.context
        // BootActivity is passed as the activity to restart with, along with the backend process
        // name derived from the suffix.
        ProcessUtils.restartAllProcessesWithActivity(context, BootActivity::class.java, context.packageName + BACKEND_PROCESS_SUFFIX)
    }
}
