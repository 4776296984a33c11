/*
 * Supplies this screen's navigation actions by forwarding each call, arguments unchanged and in
 * the same order, to the matching method of NavGraphDirections, so the screen reuses the
 * graph-wide actions instead of defining its own. The private constructor leaves the companion
 * object as the only way in.
 */
package com.mivonia.velnonor.client.clientprocess.screens.recoverydialogs.apps

class RecoveryAppListFragmentDirections private constructor() {
    companion object {
        fun backToSignageFragment() = com.mivonia.velnonor.client.NavGraphDirections.backToSignageFragment()

        fun actionToApplicationsDialogFragment(
        ) = com.mivonia.velnonor.client.NavGraphDirections.actionToApplicationsDialogFragment()

        fun actionToConnectedPortsDialogFragment(
        ) = com.mivonia.velnonor.client.NavGraphDirections.actionToConnectedPortsDialogFragment()

        fun actionToPropertiesDialogFragment(
        ) = com.mivonia.velnonor.client.NavGraphDirections.actionToPropertiesDialogFragment()

        /**
         * Only the title is required; the message and the positive caption may be null.
         */
        fun actionToInfoDialog(
            title: String,
            message: String?,
            positiveCaption: String?
        ) = com.mivonia.velnonor.client.NavGraphDirections.actionToInfoDialog(title,
            message, positiveCaption)

        fun actionClearBackstack(
        ) = com.mivonia.velnonor.client.NavGraphDirections.actionClearBackstack()

        /**
         * Takes the same arguments as actionToInfoDialog plus a nullable negative caption.
         */
        fun actionToPromptDialog(
            title: String,
            message: String?,
            positiveCaption: String?,
            negativeCaption: String?
        ) = com.mivonia.velnonor.client.NavGraphDirections.actionToPromptDialog(title,
            message, positiveCaption, negativeCaption)

        fun actionToLoadingDialog(
            title: String,
            message: String?
        ) = com.mivonia.velnonor.client.NavGraphDirections.actionToLoadingDialog(title,
            message)
    }
}
