/*
 * Sends the applications dialog navigation to activity-level menu observers. It fetches the
 * direction from the resource provider's navigation provider, then broadcasts it through the
 * shared observable.
 */
package com.mivonia.velnonor.client.clientprocess.common.recovery.executors

import com.mivonia.velnonor.client.clientprocess.common.recovery.RecoveryMenuHelper
import com.mivonia.velnonor.client.clientprocess.common.recovery.RecoveryMenuResourceProvider
import info.velnonor.utils.observable.IObservableObject

class ApplicationsOptionExecutor(
    private val recoveryMenuResourceProvider: RecoveryMenuResourceProvider,
    private val observable: IObservableObject<RecoveryMenuHelper.MenuObserver>
) : MenuOptionExecutor {

    override fun execute() {
        // The direction is read once, before notifying, so every matching observer gets the same
        // instance.
        val directions = recoveryMenuResourceProvider.navDirectionProvider.applicationsDialogFragmentDirection
        observable.notifyObservers {
            // Only ActivityMenuObserver instances react; any other MenuObserver in the observable
            // gets the callback and does nothing.
            if (it is RecoveryMenuHelper.ActivityMenuObserver) it.navigateTo(
                directions
            )
        }
    }
}
