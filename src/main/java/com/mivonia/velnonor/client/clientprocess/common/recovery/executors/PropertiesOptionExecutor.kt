/*
 * Opens the properties dialog from a recovery menu option. execute builds the direction once and
 * notifies every observer, but only activity-menu observers navigate to it. It needs no scope,
 * activity or nav controller, so it keeps the interface's empty setters and runs synchronously on
 * the caller's thread.
 */
package com.mivonia.velnonor.client.clientprocess.common.recovery.executors

import com.mivonia.velnonor.client.clientprocess.common.recovery.RecoveryMenuHelper
import com.mivonia.velnonor.client.clientprocess.common.recovery.RecoveryMenuResourceProvider
import info.velnonor.utils.observable.IObservableObject

class PropertiesOptionExecutor(
    private val recoveryMenuResourceProvider: RecoveryMenuResourceProvider,
    private val observable: IObservableObject<RecoveryMenuHelper.MenuObserver>
): MenuOptionExecutor {
    override fun execute() {
        val propertiesDialogFragmentDirection =
            recoveryMenuResourceProvider.navDirectionProvider.getPropertiesDialogFragmentDirection()
        observable.notifyObservers {
            if (it is RecoveryMenuHelper.ActivityMenuObserver) {
                it.navigateTo(propertiesDialogFragmentDirection)
            }
        }

    }
}
