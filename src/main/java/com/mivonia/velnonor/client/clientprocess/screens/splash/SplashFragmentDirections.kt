/*
 * Supplies the navigation directions available from the splash screen. Two actions lead to the
 * configuration and signage screens. The rest are shared global actions and dialogs, which simply
 * delegate to NavGraphDirections so that the splash screen can reach them by the same names.
 */
package com.mivonia.velnonor.client.clientprocess.screens.splash

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.mivonia.velnonor.client.NavGraphDirections
import com.mivonia.velnonor.client.R

/**
 * The constructor is private, so these directions are reached only through the companion object.
 */
class SplashFragmentDirections private constructor() {
  companion object {
    fun actionClearBackstack(): NavDirections = NavGraphDirections.actionClearBackstack()

    /**
     * ActionOnlyNavDirections carries just the action ID, with no arguments.
     */
    fun actionSplashFragmentToConfigurationFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_splashFragment_to_configurationFragment)

    fun actionSplashFragmentToSignageFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_splashFragment_to_signageFragment)

    fun actionToApplicationsDialogFragment(): NavDirections =
        NavGraphDirections.actionToApplicationsDialogFragment()

    fun actionToConnectedPortsDialogFragment(): NavDirections =
        NavGraphDirections.actionToConnectedPortsDialogFragment()

    /**
     * The nullable message and caption are passed on unchanged, so null handling is left to the
     * target dialog.
     */
    fun actionToInfoDialog(
        title: String,
        message: String?,
        positiveCaption: String?,
    ): NavDirections = NavGraphDirections.actionToInfoDialog(title, message, positiveCaption)

    fun actionToLoadingDialog(title: String, message: String?): NavDirections =
        NavGraphDirections.actionToLoadingDialog(title, message)

    fun actionToPromptDialog(
        title: String,
        message: String?,
        positiveCaption: String?,
        negativeCaption: String?,
    ): NavDirections = NavGraphDirections.actionToPromptDialog(title, message, positiveCaption,
        negativeCaption)

    fun actionToPropertiesDialogFragment(): NavDirections =
        NavGraphDirections.actionToPropertiesDialogFragment()

    /**
     * This returns to the signage screen through the shared graph action, not through a
     * splash-specific one.
     */
    fun backToSignageFragment(): NavDirections = NavGraphDirections.backToSignageFragment()
  }
}
