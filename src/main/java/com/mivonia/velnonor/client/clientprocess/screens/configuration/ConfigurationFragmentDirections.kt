/*
 * Supplies NavDirections for the configuration screen through companion functions only, because
 * the constructor is private. Most functions forward their arguments unchanged to
 * NavGraphDirections. The last two build argument-free actions from action ids in R.
 */
package com.mivonia.velnonor.client.clientprocess.screens.configuration

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.mivonia.velnonor.client.NavGraphDirections
import com.mivonia.velnonor.client.R

class ConfigurationFragmentDirections private constructor() {
  companion object {
    /**
     * Only the title is required; message and both captions may be null and are passed through as
     * given.
     */
    fun actionToPromptDialog(
      title: String,
      message: String?,
      positiveCaption: String?,
      negativeCaption: String?
    ): NavDirections = NavGraphDirections.actionToPromptDialog(title, message, positiveCaption,
        negativeCaption)

    fun actionToInfoDialog(
      title: String,
      message: String?,
      positiveCaption: String?
    ): NavDirections = NavGraphDirections.actionToInfoDialog(title, message, positiveCaption)

    fun actionToApplicationsDialogFragment(): NavDirections =
        NavGraphDirections.actionToApplicationsDialogFragment()

    fun actionToConnectedPortsDialogFragment(): NavDirections =
        NavGraphDirections.actionToConnectedPortsDialogFragment()

    fun actionToPropertiesDialogFragment(): NavDirections =
        NavGraphDirections.actionToPropertiesDialogFragment()

    /**
     * Takes no arguments and forwards straight to the shared graph action.
     */
    fun actionClearBackstack(): NavDirections = NavGraphDirections.actionClearBackstack()

    fun actionToLoadingDialog(title: String, message: String?): NavDirections =
        NavGraphDirections.actionToLoadingDialog(title, message)

    fun backToSignageFragment(): NavDirections = NavGraphDirections.backToSignageFragment()

    /**
     * ActionOnlyNavDirections carries just the action id with an empty argument set.
     */
    fun actionConfigurationFragmentToSignageFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_configurationFragment_to_signageFragment)

    fun actionConfigurationFragmentToBaseConfigDialog(): NavDirections =
        ActionOnlyNavDirections(R.id.action_configurationFragment_to_baseConfigDialog)
  }
}
