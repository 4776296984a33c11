/*
 * Sends the discover-ports screen navigation to activity-level menu observers. It builds the
 * direction through the resource provider's navigation provider, then broadcasts it through the
 * shared observable.
 */
package com.mivonia.velnonor.client.clientprocess.common.recovery.executors

import com.mivonia.velnonor.client.clientprocess.common.recovery.RecoveryMenuHelper
import com.mivonia.velnonor.client.clientprocess.common.recovery.RecoveryMenuResourceProvider
import info.velnonor.utils.observable.IObservableObject

class DiscoverPortsExecutor(
    private val recoveryMenuResourceProvider: RecoveryMenuResourceProvider,
    private val observable: IObservableObject<RecoveryMenuHelper.MenuObserver>
) : MenuOptionExecutor {

    override fun execute() {
        // Built once, before notifying, so every matching observer navigates with the same
        // direction.
        val directions = recoveryMenuResourceProvider.navDirectionProvider.getDiscoverPortsFragmentDirection()
        observable.notifyObservers {
            // Observers that are not ActivityMenuObserver ignore the notification.
            if (it is RecoveryMenuHelper.ActivityMenuObserver) it.navigateTo(
                directions
            )
        }
    }
}
