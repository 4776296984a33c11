/*
 * Supplies NavDirections for the base configuration dialog through companion functions only,
 * because the constructor is private. Each function forwards its arguments to NavGraphDirections
 * and returns the result. This class has the same shared-graph functions as
 * ConfigurationFragmentDirections but has no action ids of its own.
 */
package com.mivonia.velnonor.client.clientprocess.screens.configuration.dialog

import androidx.navigation.NavDirections
import com.mivonia.velnonor.client.NavGraphDirections

class BaseConfigurationDialogFragmentDirections private constructor() {
  companion object {
    /**
     * Title is required, while message and captions are nullable and passed through unchanged.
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

    fun actionClearBackstack(): NavDirections = NavGraphDirections.actionClearBackstack()

    fun actionToLoadingDialog(title: String, message: String?): NavDirections =
        NavGraphDirections.actionToLoadingDialog(title, message)

    /**
     * Returning to signage goes through the shared graph action, because this dialog defines no
     * direct action.
     */
    fun backToSignageFragment(): NavDirections = NavGraphDirections.backToSignageFragment()
  }
}
