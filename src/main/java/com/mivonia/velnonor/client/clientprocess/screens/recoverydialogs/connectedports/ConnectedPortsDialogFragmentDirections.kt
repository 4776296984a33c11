/*
 * Gives this dialog its own name for the app's global navigation actions. Each companion function
 * returns the matching NavDirections from NavGraphDirections and passes its arguments through
 * unchanged.
 */
package com.mivonia.velnonor.client.clientprocess.screens.recoverydialogs.connectedports

import androidx.navigation.NavDirections
import com.mivonia.velnonor.client.NavGraphDirections

/**
 * The private constructor leaves the companion functions as the only entry point, and the class
 * holds no state.
 */
class ConnectedPortsDialogFragmentDirections private constructor() {
    companion object {
        public fun actionClearBackstack(): NavDirections = NavGraphDirections.actionClearBackstack()

        public fun actionToApplicationsDialogFragment(): NavDirections =
            NavGraphDirections.actionToApplicationsDialogFragment()

        public fun actionToConnectedPortsDialogFragment(): NavDirections =
            NavGraphDirections.actionToConnectedPortsDialogFragment()

        /**
         * Only the title is required. A null message or caption is forwarded as null.
         */
        public fun actionToInfoDialog(
            title: String,
            message: String?,
            positiveCaption: String?,
        ): NavDirections = NavGraphDirections.actionToInfoDialog(title, message, positiveCaption)

        public fun actionToLoadingDialog(title: String, message: String?): NavDirections =
            NavGraphDirections.actionToLoadingDialog(title, message)

        /**
         * Passes the positive and negative captions separately, in that order, to the global
         * prompt action.
         */
        public fun actionToPromptDialog(
            title: String,
            message: String?,
            positiveCaption: String?,
            negativeCaption: String?,
        ): NavDirections = NavGraphDirections.actionToPromptDialog(title, message, positiveCaption,
                negativeCaption)

        public fun actionToPropertiesDialogFragment(): NavDirections =
            NavGraphDirections.actionToPropertiesDialogFragment()

        public fun backToSignageFragment(): NavDirections = NavGraphDirections.backToSignageFragment()
    }
}
