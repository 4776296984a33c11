/*
 * Supplies the prompt dialog screen with its navigation targets by forwarding each call to the
 * function of the same name on NavGraphDirections. Titles, messages and captions are passed on
 * unchanged, nullable ones included.
 */
package com.mivonia.velnonor.client.clientprocess.screens.common.dialogs.prompt

import androidx.navigation.NavDirections
import com.mivonia.velnonor.client.NavGraphDirections

/**
 * The private constructor allows no instances, so callers can reach these targets only through the
 * companion functions. Every function returns the NavDirections built by NavGraphDirections as it
 * is.
 */
class PromptDialogFragmentDirections private constructor() {
  companion object {
    fun actionClearBackstack(): NavDirections =
        NavGraphDirections.actionClearBackstack()

    fun actionToApplicationsDialogFragment(): NavDirections =
        NavGraphDirections.actionToApplicationsDialogFragment()

    fun actionToConnectedPortsDialogFragment(): NavDirections =
        NavGraphDirections.actionToConnectedPortsDialogFragment()

    fun actionToLoadingDialog(title: String, message: String?): NavDirections =
        NavGraphDirections.actionToLoadingDialog(title, message)

    /**
     * positiveCaption and negativeCaption may be null or empty. PromptDialogViewMvcImpl shows a
     * default caption for null and hides the button for an empty string.
     */
    fun actionToPromptDialog(
        title: String,
        message: String?,
        positiveCaption: String?,
        negativeCaption: String?,
    ): NavDirections = NavGraphDirections.actionToPromptDialog(title, message, positiveCaption,
        negativeCaption)

    fun actionToInfoDialog(
        title: String,
        message: String?,
        positiveCaption: String?,
    ): NavDirections = NavGraphDirections.actionToInfoDialog(title, message, positiveCaption)

    fun actionToPropertiesDialogFragment(): NavDirections =
        NavGraphDirections.actionToPropertiesDialogFragment()

    fun backToSignageFragment(): NavDirections =
        NavGraphDirections.backToSignageFragment()
  }
}
