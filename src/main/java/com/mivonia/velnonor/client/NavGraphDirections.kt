/*
 * Builds NavDirections objects for the client navigation graph's actions. Actions without
 * arguments wrap an action id in ActionOnlyNavDirections, while the info, loading and prompt
 * dialog actions return data classes that put their values into a Bundle under fixed string keys.
 * Destinations must read those same key names.
 */
package com.mivonia.velnonor.client

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

/**
 * The private constructor prevents instances, so callers use only the companion factories.
 */
class NavGraphDirections private constructor() {
  companion object {
    fun actionClearBackstack(): NavDirections = ActionOnlyNavDirections(R.id.action_clear_backstack)

    fun actionToApplicationsDialogFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_applicationsDialogFragment)

    fun actionToConnectedPortsDialogFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_connectedPortsDialogFragment)

    fun actionToPropertiesDialogFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_propertiesDialogFragment)

    /**
     * Each dialog factory forwards its parameters unchanged to the matching data class.
     */
    fun actionToInfoDialog(
      title: String,
      message: String?,
      positiveCaption: String?
    ): NavDirections = ActionToInfoDialog(title, message, positiveCaption)

    fun actionToLoadingDialog(title: String, message: String?): NavDirections =
        ActionToLoadingDialog(title, message)

    fun actionToPromptDialog(
      title: String,
      message: String?,
      positiveCaption: String?,
      negativeCaption: String?
    ): NavDirections = ActionToPromptDialog(title, message, positiveCaption, negativeCaption)

    fun backToSignageFragment(): NavDirections = ActionOnlyNavDirections(R.id.back_to_signageFragment)
  }

  data class ActionToInfoDialog(
    public val title: String,
    public val message: String?,
    public val positiveCaption: String?
  ) : NavDirections {
    override val actionId: Int = R.id.action_to_infoDialog

    /**
     * A new Bundle is built on every read, so changes made to a returned Bundle are not kept; a
     * null message or caption is stored as a null string under its key.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("title", this.title)
        result.putString("message", this.message)
        result.putString("positiveCaption", this.positiveCaption)
        return result
      }
  }

  data class ActionToLoadingDialog(
    public val title: String,
    public val message: String?
  ) : NavDirections {
    override val actionId: Int = R.id.action_to_loadingDialog

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("title", this.title)
        result.putString("message", this.message)
        return result
      }
  }

  /**
   * Uses the same keys as the info dialog plus negativeCaption, which names the second button's
   * caption.
   */
  data class ActionToPromptDialog(
    public val title: String,
    public val message: String?,
    public val positiveCaption: String?,
    public val negativeCaption: String?
  ) : NavDirections {
    override val actionId: Int = R.id.action_to_promptDialog

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("title", this.title)
        result.putString("message", this.message)
        result.putString("positiveCaption", this.positiveCaption)
        result.putString("negativeCaption", this.negativeCaption)
        return result
      }
  }
}
