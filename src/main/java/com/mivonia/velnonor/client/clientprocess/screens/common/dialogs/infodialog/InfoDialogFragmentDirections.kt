/*
 * Exposes the navigation actions available from the info dialog, each delegating to the same-named
 * global action in NavGraphDirections and returning its NavDirections. The private constructor
 * leaves only the companion functions usable. actionToInfoDialog takes the same three values that
 * InfoDialogFragmentArgs carries, so one info dialog can open another.
 */
package com.mivonia.velnonor.client.clientprocess.screens.common.dialogs.infodialog

import androidx.navigation.NavDirections
import com.mivonia.velnonor.client.NavGraphDirections

class InfoDialogFragmentDirections private constructor() {
    companion object {
        fun actionToLoadingDialog(title: String, message: String?): NavDirections = NavGraphDirections.actionToLoadingDialog(title, message)

        fun actionToPropertiesDialogFragment(): NavDirections = NavGraphDirections.actionToPropertiesDialogFragment()

        fun backToSignageFragment(): NavDirections = NavGraphDirections.backToSignageFragment()

        fun actionToPromptDialog(title: String, message: String?, positiveCaption: String?, negativeCaption: String?): NavDirections = NavGraphDirections.actionToPromptDialog(title, message, positiveCaption, negativeCaption)

        fun actionToApplicationsDialogFragment(): NavDirections = NavGraphDirections.actionToApplicationsDialogFragment()

        fun actionToInfoDialog(title: String, message: String?, positiveCaption: String?): NavDirections = NavGraphDirections.actionToInfoDialog(title, message, positiveCaption)

        fun actionToConnectedPortsDialogFragment(): NavDirections = NavGraphDirections.actionToConnectedPortsDialogFragment()

        fun actionClearBackstack(): NavDirections = NavGraphDirections.actionClearBackstack()
    }
}
