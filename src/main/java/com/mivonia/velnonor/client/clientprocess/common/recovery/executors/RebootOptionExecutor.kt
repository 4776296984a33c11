/*
 * Offers a reboot option in the recovery menu. execute notifies every menu observer and hands each
 * signage observer a reboot prompt direction, built from the reboot title and message strings,
 * together with a callback. The callback launches the reboot use case in the stored coroutine
 * scope, so setCoroutineScope must have been called first.
 */
package com.mivonia.velnonor.client.clientprocess.common.recovery.executors

import com.mivonia.velnonor.client.R
import com.mivonia.velnonor.client.clientprocess.common.recovery.RecoveryMenuHelper
import com.mivonia.velnonor.client.clientprocess.common.recovery.RecoveryMenuResourceProvider
import com.mivonia.velnonor.client.clientprocess.usecases.ClientUseCaseFactory
import info.velnonor.utils.observable.IObservableObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * [MenuOptionExecutor] implementation.
 *
 * Reboots the device when executed.
 */
class RebootOptionExecutor(
    private val recoveryMenuResourceProvider: RecoveryMenuResourceProvider,
    private val observable: IObservableObject<RecoveryMenuHelper.MenuObserver>,
    private val clientUseCaseFactory: ClientUseCaseFactory,
) : MenuOptionExecutor {
    /** Used to launch coroutines. */
    private var coroutineScope: CoroutineScope? = null

    override fun execute() {
        observable.notifyObservers {
            // Observers of any other type get the notification but do nothing with it.
            if (it is RecoveryMenuHelper.SignageMenuObserver) {
                it.setBlockAndNavigateTo(
                    recoveryMenuResourceProvider.navDirectionProvider.getPromptDialogDirection(
                        title = recoveryMenuResourceProvider.stringResourceById(R.string.dialog_title_reboot),
                        message = recoveryMenuResourceProvider.stringResourceById(R.string.dialog_message_reboot)
                    )
                ) {
                    // The scope is read when the callback runs, not when execute is called; if it
                    // is still null, no reboot is launched.
                    coroutineScope?.launch {
                        clientUseCaseFactory.rebootDeviceUseCase.execute()
                    }
                }
            }
        }
    }

    override fun setCoroutineScope(coroutineScope: CoroutineScope) {
        // Replaces any earlier scope, so pending callbacks launch in the newest one.
        this.coroutineScope = coroutineScope
    }
}
