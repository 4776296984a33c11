/*
 * Gives the signage screen its navigation actions as companion functions that forward unchanged to
 * the matching actions of NavGraphDirections, so the shared dialogs and the signage screen itself
 * are reached through one graph-level set of directions.
 */
package com.mivonia.velnonor.client.clientprocess.screens.signage

import com.mivonia.velnonor.client.NavGraphDirections

/**
 * The private constructor leaves the companion functions as the only way to use this class.
 */
class SignageFragmentDirections private constructor() {
    companion object {
        fun actionToLoadingDialog(title: String, message: String?) = NavGraphDirections.actionToLoadingDialog(title, message)

        fun actionToInfoDialog(title: String, message: String?, positiveCaption: String?) = NavGraphDirections.actionToInfoDialog(title, message, positiveCaption)

        fun actionToApplicationsDialogFragment() = NavGraphDirections.actionToApplicationsDialogFragment()

        fun actionToConnectedPortsDialogFragment() = NavGraphDirections.actionToConnectedPortsDialogFragment()

        fun actionClearBackstack() = NavGraphDirections.actionClearBackstack()

        fun actionToPromptDialog(title: String, message: String?, positiveCaption: String?, negativeCaption: String?) = NavGraphDirections.actionToPromptDialog(title, message, positiveCaption, negativeCaption)

        fun backToSignageFragment() = NavGraphDirections.backToSignageFragment()

        fun actionToPropertiesDialogFragment() = NavGraphDirections.actionToPropertiesDialogFragment()

    }
}
