/*
 * Switches the application between locked and unlocked from a recovery menu option. execute checks
 * whether the activity reports the application as locked. It then asks each signage-menu observer
 * to block and show a prompt whose title and message offer the opposite action. The callback
 * passed with that prompt launches a second coroutine, which shows a loading dialog through the
 * nav controller and runs the unlock or lock use case. The activity, scope and nav controller come
 * from the setters and should be set before execute; without a scope, execute does nothing.
 */
package com.mivonia.velnonor.client.clientprocess.common.recovery.executors

import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import com.mivonia.velnonor.client.R
import com.mivonia.velnonor.client.clientprocess.common.recovery.RecoveryMenuHelper
import com.mivonia.velnonor.client.clientprocess.common.recovery.RecoveryMenuResourceProvider
import com.mivonia.velnonor.client.clientprocess.screens.common.safeNavigate
import com.mivonia.velnonor.client.clientprocess.usecases.ClientUseCaseFactory
import info.velnonor.utils.extensions.isApplicationLocked
import info.velnonor.utils.observable.IObservableObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LockingOptionExecutor(
    private val recoveryMenuResourceProvider: RecoveryMenuResourceProvider,
    private val observable: IObservableObject<RecoveryMenuHelper.MenuObserver>,
    private val clientUseCaseFactory: ClientUseCaseFactory
) : MenuOptionExecutor {

    private var activity: AppCompatActivity? = null
    private var coroutineScope: CoroutineScope? = null
    private var navController: NavController? = null

    private fun showLoadingDialog(isLocking: Boolean) {
        // Does nothing if no nav controller was set; isLocking picks between the lock and unlock
        // loading messages.
        navController?.safeNavigate(R.id.signageFragment, recoveryMenuResourceProvider.navDirectionProvider.getLoadingDialogDirection(
            if (isLocking) {
                recoveryMenuResourceProvider.stringResourceById(R.string.dialog_message_lock_loading)
            } else {
                recoveryMenuResourceProvider.stringResourceById(R.string.dialog_message_unlock_loading)
            }
        ))
    }

    override fun execute() {
        coroutineScope?.launch {
            // With no activity set, the application counts as unlocked, so the lock prompt is
            // offered.
            val isApplicationLocked = activity?.isApplicationLocked() ?: false
            val titleResId = if (isApplicationLocked) R.string.dialog_title_unlock else R.string.dialog_title_lock
            val messageResId = if (isApplicationLocked) R.string.dialog_message_unlock else R.string.dialog_message_lock

            observable.notifyObservers {
                // Only signage observers act on this notification; other observer kinds ignore it.
                if (it is RecoveryMenuHelper.SignageMenuObserver) {
                    it.setBlockAndNavigateTo(
                        recoveryMenuResourceProvider.navDirectionProvider.getPromptDialogDirection(
                            recoveryMenuResourceProvider.stringResourceById(titleResId),
                            recoveryMenuResourceProvider.stringResourceById(messageResId)
                        )
                    ) {
                        // isApplicationLocked was captured when the prompt was built, so the
                        // action taken matches the prompt shown even if the lock state changed in
                        // between.
                        coroutineScope?.launch {
                            //show loading dialog
                            showLoadingDialog(!isApplicationLocked)
                            //unlock or lock the device through the use case
                            if (isApplicationLocked) {
                                clientUseCaseFactory.unlockDeviceUseCase.execute()
                            } else {
                                clientUseCaseFactory.lockDeviceUseCase.execute()
                            }
                        }
                    }
                }
            }
        }
    }

    override fun setActivity(activity: AppCompatActivity) {
        this.activity = activity
    }

    override fun setCoroutineScope(coroutineScope: CoroutineScope) {
        this.coroutineScope = coroutineScope
    }

    override fun setNavController(navController: NavController) {
        this.navController = navController
    }
}
