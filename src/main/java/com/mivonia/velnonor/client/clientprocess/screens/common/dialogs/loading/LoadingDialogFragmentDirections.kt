/*
 * Gives the loading dialog the app-wide navigation actions, and each function passes its arguments
 * unchanged to the matching NavGraphDirections call.
 */
package com.mivonia.velnonor.client.clientprocess.screens.common.dialogs.loading

import com.mivonia.velnonor.client.NavGraphDirections

/**
 * The private constructor leaves the companion functions as the only way to use this class.
 */
class LoadingDialogFragmentDirections private constructor() {
  companion object {
    fun actionToApplicationsDialogFragment() = NavGraphDirections.actionToApplicationsDialogFragment()
 
    fun backToSignageFragment() = NavGraphDirections.backToSignageFragment()
 
    fun actionToConnectedPortsDialogFragment() = NavGraphDirections.actionToConnectedPortsDialogFragment()
 
    fun actionToPropertiesDialogFragment() = NavGraphDirections.actionToPropertiesDialogFragment()
 
    fun actionClearBackstack() = NavGraphDirections.actionClearBackstack()
 
    /**
     * Only title is non-null here; message and caption may be null and are passed through as they
     * are.
     */
    fun actionToInfoDialog(
      title: String,
      message: String?,
      positiveCaption: String?
    ) = NavGraphDirections.actionToInfoDialog(title, message, positiveCaption)
 
    fun actionToPromptDialog(
      title: String,
      message: String?,
      positiveCaption: String?,
      negativeCaption: String?
    ) = NavGraphDirections.actionToPromptDialog(title, message, positiveCaption, negativeCaption)
 
    fun actionToLoadingDialog(title: String, message: String?) = NavGraphDirections.actionToLoadingDialog(title, message)
  }
}
