/*
 * Contract between the info dialog's view and its controller: three content setters, and a
 * listener told when the button is pressed.
 */
package com.mivonia.velnonor.client.clientprocess.screens.common.dialogs.infodialog

import info.velnonor.wb_mvc.ObservableViewMvc

interface InfoDialogViewMvc : ObservableViewMvc<InfoDialogViewMvc.Listener> {

    fun setTitle(title: String)
    fun setMessage(message: String?)
    fun setPositiveCaption( caption: String?)

    interface Listener {
        fun onButtonPressed()
    }
}
