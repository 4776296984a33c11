/*
 * Offers a recovery-menu option that toggles whether the System UI is enabled and then reboots the
 * device. Before execute is called, the coroutine scope and nav controller must be supplied
 * through their setters. execute builds a prompt direction and hands it to each signage observer,
 * together with an action lambda. That action shows a loading dialog, runs the toggle use case,
 * logs the outcome, waits ten seconds and reboots whether or not the toggle succeeded.
 */
package com.mivonia.velnonor.client.clientprocess.common.recovery.executors

import android.annotation.SuppressLint
import androidx.appcompat.app.AppCompatActivity
import android.content.pm.PackageManager
import android.os.Build
import androidx.navigation.NavController
import com.mivonia.velnonor.client.R
import com.mivonia.velnonor.client.clientprocess.common.recovery.RecoveryMenuHelper
import com.mivonia.velnonor.client.clientprocess.common.recovery.RecoveryMenuResourceProvider
import com.mivonia.velnonor.client.clientprocess.screens.common.NavDirectionProvider
import com.mivonia.velnonor.client.clientprocess.screens.common.safeNavigate
import com.mivonia.velnonor.client.clientprocess.usecases.ClientUseCaseFactory
import com.mivonia.velnonor.client.clientprocess.usecases.ToggleSystemUiEnabledStateUseCase
import info.velnonor.functional.Either
import info.velnonor.functional.Failure
import info.velnonor.utils.observable.IObservableObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

class SetSystemUiEnabledOptionExecutor(
    private val recoveryMenuResourceProvider: RecoveryMenuResourceProvider,
    private val observable: IObservableObject<RecoveryMenuHelper.MenuObserver>,

    private val clientUseCaseFactory: ClientUseCaseFactory
) : MenuOptionExecutor {

    /**
     * Set by setNavController; while it is null, showLoadingDialog navigates nowhere and the rest
     * of the action still runs.
     */
    private var navController: NavController? = null

    override fun setActivity(activity: AppCompatActivity) {
        super.setActivity(activity)
    }

    override fun setCoroutineScope(coroutineScope: CoroutineScope) {
        this.coroutineScope = coroutineScope
    }

    override fun setNavController(navController: NavController) {
        this.navController = navController
    }

    /**
     * Stays null until setCoroutineScope is called; while it is null, execute launches nothing and
     * the action's inner launch is skipped too.
     */
    private var coroutineScope: CoroutineScope? = null

    @SuppressLint("NewApi")
    override fun execute() {
        coroutineScope?.launch {
            // Android 7.1 devices (other than AZW) get a different prompt message
            val isDangerousV7 = Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1 &&
                    Build.MANUFACTURER != "AZW"
            // Read before the prompt is shown so the action lambda can capture it and pass it to
            // the use case.
            val packageManager: PackageManager = recoveryMenuResourceProvider.context.packageManager

            // The safe cast skips every observer that is not a SignageMenuObserver, so only those
            // observers receive the prompt and the action lambda.
            observable.notifyObservers { observer ->
                (observer as? RecoveryMenuHelper.SignageMenuObserver)?.setBlockAndNavigateTo(
                    recoveryMenuResourceProvider.navDirectionProvider.getPromptDialogDirection(
                        recoveryMenuResourceProvider.stringResourceById(R.string.dialog_title_system_ui),
                        if (isDangerousV7)
                            recoveryMenuResourceProvider.stringResourceById(R.string.dialog_message_system_ui_v7)
                        else
                            recoveryMenuResourceProvider.stringResourceById(R.string.dialog_message_system_ui)
                    )
                ) {
                    showLoadingDialog()
                    // Reads the stored scope again when the action runs rather than reusing the
                    // outer coroutine, so the reboot sequence lives in a separate job.
                    coroutineScope?.launch {
                        var successful = false
                        // This coroutineScope suspends until every child launched in it by the use
                        // case completes, so successful is read only after that work is done.
                        coroutineScope {
                            clientUseCaseFactory.toggleSystemUiEnabledStateUseCase.execute(
                                ToggleSystemUiEnabledStateUseCase.ToggleSystemUiEnabledStateParams(
                                    packageManager,
                                    isDangerousV7
                                ), this
                            ) { result: Either<Failure, Boolean> ->
                                result.rightOrNull?.let {
                                    // A Right(false) leaves successful false without the error
                                    // log; only a result with no right value logs the error.
                                    successful = it
                                } ?: Timber.e("Something happened while trying to toggle system ui visibility!")
                            }
                        }

                        if (successful) {
                            Timber.d("Successfully toggled System UI state, rebooting in 10 seconds…")
                        } else {
                            Timber.w("Unable to toggle System UI state, rebooting in 10 seconds…")
                        }
                        // The 10000 ms wait matches the ten seconds in both log lines, and the
                        // reboot follows on both paths.
                        delay(10000)
                        clientUseCaseFactory.rebootDeviceUseCase.execute()
                    }
                }
            }

        }
    }

    private fun showLoadingDialog() {
        navController?.safeNavigate(
            R.id.signageFragment,
            recoveryMenuResourceProvider.navDirectionProvider.getLoadingDialogDirection(
                recoveryMenuResourceProvider.stringResourceById(R.string.dialog_title_system_ui_loding)
            )
        )
    }
}
