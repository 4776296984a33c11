/*
 * Turns a recovery-menu choice into a device shutdown. execute notifies every observer, but only a
 * SignageMenuObserver reacts, by getting a prompt dialog direction built from the shutdown title
 * and message strings. The shutdown use case is launched only from the block passed to
 * setBlockAndNavigateTo, on the scope stored by setCoroutineScope, so that scope must be set
 * before the block runs.
 */
package com.mivonia.velnonor.client.clientprocess.common.recovery.executors

import com.mivonia.velnonor.client.R
import com.mivonia.velnonor.client.clientprocess.common.recovery.RecoveryMenuHelper
import com.mivonia.velnonor.client.clientprocess.common.recovery.RecoveryMenuResourceProvider
import com.mivonia.velnonor.client.clientprocess.usecases.ClientUseCaseFactory
import info.velnonor.utils.observable.IObservableObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ShutdownOptionExecutor(private val recoveryMenuResourceProvider: RecoveryMenuResourceProvider, private val observable: IObservableObject<RecoveryMenuHelper.MenuObserver>, private val clientUseCaseFactory: ClientUseCaseFactory) : MenuOptionExecutor {

    private var coroutineScope: CoroutineScope? = null

    override fun setCoroutineScope(coroutineScope: CoroutineScope) {
        this.coroutineScope = coroutineScope
    }

    override fun execute() {
        observable.notifyObservers {
            if (this is RecoveryMenuHelper.SignageMenuObserver) {
                this.setBlockAndNavigateTo(recoveryMenuResourceProvider.navDirectionProvider.getPromptDialogDirection(recoveryMenuResourceProvider.stringResourceById(R.string.dialog_title_shutdown), recoveryMenuResourceProvider.stringResourceById(R.string.dialog_message_shutdown))) {
                    // With no scope set, the safe call skips the launch and the shutdown silently
                    // never starts.
                    coroutineScope?.launch {
                        clientUseCaseFactory.shutdownDeviceUseCase.execute()
                    }
                }
            }
        }
    }
}
