/*
 * Inflates the loading dialog layout and holds its title and message text views, which the
 * LoadingDialogViewMvc setters then fill.
 */
package com.mivonia.velnonor.client.clientprocess.screens.common.dialogs.loading

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import com.mivonia.velnonor.client.R

import info.velnonor.utils.extensions.setVisibilityByData
import info.velnonor.wb_mvc.BaseViewMvc

class LoadingDialogViewMvcImpl(
    inflater: LayoutInflater,
    parent: ViewGroup?
) : BaseViewMvc(), LoadingDialogViewMvc {

    private var tvTitle: TextView? = null
    private var tvMessage: TextView? = null

    init {
        // Passing false keeps the inflated view unattached, and parent, which may be null, only
        // supplies layout parameters.
        rootView = inflater.inflate(R.layout.dialog_loading, parent, false)

        tvTitle = findViewById(R.id.txt_title)
        tvMessage = findViewById(R.id.txt_message)
    }

    override fun setTitle(title: String) {
        tvTitle?.text = title
    }

    override fun setMessage(message: String?) {
        // A null message is handed on as is, and setVisibilityByData decides what the view shows
        // for it.
        tvMessage?.setVisibilityByData(message)
    }
}
