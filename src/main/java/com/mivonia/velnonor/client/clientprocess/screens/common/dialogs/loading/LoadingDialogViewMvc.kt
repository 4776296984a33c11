/*
 * Contract for the loading dialog's view: a required title and an optional message.
 */
package com.mivonia.velnonor.client.clientprocess.screens.common.dialogs.loading

import info.velnonor.wb_mvc.ViewMvc

interface LoadingDialogViewMvc : ViewMvc {
    fun setTitle(title: String)
    fun setMessage(message: String?)
}
