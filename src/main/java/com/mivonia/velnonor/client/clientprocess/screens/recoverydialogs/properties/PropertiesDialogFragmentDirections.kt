/*
 * Gives code leaving the properties dialog the app-wide navigation actions as NavDirections. Each
 * function forwards to the matching NavGraphDirections factory with the same arguments, and the
 * private constructor leaves the companion object as the only way in.
 */
package com.mivonia.velnonor.client.clientprocess.screens.recoverydialogs.properties

import androidx.navigation.NavDirections

import com.mivonia.velnonor.client.NavGraphDirections

class PropertiesDialogFragmentDirections private constructor() {
  companion object {
    fun actionClearBackstack(): NavDirections =
        NavGraphDirections.actionClearBackstack()

    fun actionToApplicationsDialogFragment(): NavDirections =
        NavGraphDirections.actionToApplicationsDialogFragment()

    fun actionToConnectedPortsDialogFragment(): NavDirections =
        NavGraphDirections.actionToConnectedPortsDialogFragment()

    /**
     * Only title is required; message and positiveCaption may be null.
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

    fun backToSignageFragment(): NavDirections = NavGraphDirections.backToSignageFragment()
  }
}
