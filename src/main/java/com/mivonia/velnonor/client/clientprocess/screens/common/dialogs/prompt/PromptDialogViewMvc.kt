/*
 * Contract for the prompt dialog view: the caller sets the title, message and two captions, and
 * registered listeners learn which of the two buttons was pressed.
 */
package com.mivonia.velnonor.client.clientprocess.screens.common.dialogs.prompt

import info.velnonor.wb_mvc.ObservableViewMvc

interface PromptDialogViewMvc : ObservableViewMvc<PromptDialogViewMvc.Listener> {
  interface Listener {
    fun onPositiveButtonPressed()
    fun onNegativeButtonPressed()
  }

  fun setTitle(title: String)
  fun setMessage(message: String?)
  fun setPositiveCaption(caption: String?)
  fun setNegativeCaption(caption: String?)
}
