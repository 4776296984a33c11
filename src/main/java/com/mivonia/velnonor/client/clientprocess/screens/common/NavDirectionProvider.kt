/*
 * Supplies navigation targets for the app's screens and dialogs: three destination resource ids,
 * dialog actions built from caller-given text, and fixed fragment-to-fragment actions. Every
 * property uses a getter rather than a stored field, so each value is fetched from R or the
 * matching Directions class whenever it is read, and nothing is kept between calls. The ids fit
 * the currentFragmentId parameter of safeNavigate, and the NavDirections returned here fit its
 * direction parameter.
 */
package com.mivonia.velnonor.client.clientprocess.screens.common

import androidx.navigation.NavDirections
import com.mivonia.velnonor.client.R
import com.mivonia.velnonor.client.clientprocess.screens.common.dialogs.infodialog.InfoDialogFragmentDirections
import com.mivonia.velnonor.client.clientprocess.screens.common.dialogs.loading.LoadingDialogFragmentDirections
import com.mivonia.velnonor.client.clientprocess.screens.common.dialogs.prompt.PromptDialogFragmentDirections
import com.mivonia.velnonor.client.clientprocess.screens.configuration.ConfigurationFragmentDirections
import com.mivonia.velnonor.client.clientprocess.screens.recoverydialogs.apps.RecoveryAppListFragmentDirections
import com.mivonia.velnonor.client.clientprocess.screens.splash.SplashFragmentDirections

class NavDirectionProvider {
    /**
     * These are raw destination ids from R, for comparing with NavController.currentDestination,
     * for example as the first argument of safeNavigate.
     */
    val splashFragmentResId get() = R.id.splashFragment
    val configurationFragmentResId get() = R.id.configurationFragment
    val signageFragmentResId get() = R.id.signageFragment
    /**
     * Only title is required. Message and positiveCaption default to null and are passed on
     * unchanged, so getInfoDialogDirection("Error") builds the action with both set to null.
     */
    fun getInfoDialogDirection(
            title: String,
            message: String? = null,
            positiveCaption: String? = null): NavDirections = InfoDialogFragmentDirections.actionToInfoDialog(title, message, positiveCaption)
    fun getLoadingDialogDirection(
            title: String,
            message: String? = null): NavDirections = LoadingDialogFragmentDirections.actionToLoadingDialog(title, message)
    /**
     * Follows the info dialog pattern with an added negativeCaption, and all three optional
     * strings pass through as null when omitted.
     */
    fun getPromptDialogDirection(
            title: String,
            message: String? = null,
            positiveCaption: String? = null,
            negativeCaption: String? = null): NavDirections =
            PromptDialogFragmentDirections.actionToPromptDialog(title, message, positiveCaption, negativeCaption)

    //    ############################### From Fragment To Fragment #########################################################
    val fromConfigurationToSignageDirection: NavDirections get() =
            ConfigurationFragmentDirections.actionConfigurationFragmentToSignageFragment()
    val fromConfigurationToBaseConfigurationDialogDirection: NavDirections get() =
            ConfigurationFragmentDirections.actionConfigurationFragmentToBaseConfigDialog()
    val fromSplashToConfigurationDirection: NavDirections get() =
        SplashFragmentDirections.actionSplashFragmentToConfigurationFragment()

    val fromSplashToSignageDirection: NavDirections get() =
            SplashFragmentDirections.actionSplashFragmentToSignageFragment()
    /**
     * The clear-back-stack action comes from SplashFragmentDirections, so it is one of the actions
     * declared for the splash fragment.
     */
    fun getClearBackStack(): NavDirections = SplashFragmentDirections.actionClearBackstack()
    /**
     * The return to signage uses an action declared on the loading dialog's Directions class.
     */
    val backToSignageFragmentDirection: NavDirections get() =
            LoadingDialogFragmentDirections.backToSignageFragment()
    val applicationsDialogFragmentDirection: NavDirections get() =
            RecoveryAppListFragmentDirections.actionToApplicationsDialogFragment()
    /**
     * Both this action and the connected-ports action below come from
     * PromptDialogFragmentDirections. getDiscoverPortsFragmentDirection maps to
     * actionToConnectedPortsDialogFragment.
     */
    fun getPropertiesDialogFragmentDirection(): NavDirections =
            PromptDialogFragmentDirections.actionToPropertiesDialogFragment()
    fun getDiscoverPortsFragmentDirection(): NavDirections =
            PromptDialogFragmentDirections.actionToConnectedPortsDialogFragment()
}
