/*
 * Inflates the info dialog layout, keeps references to the title, message and positive button, and
 * forwards button clicks to every registered listener. Title text is set directly, while message
 * and caption are passed only to setVisibilityByData.
 */
package com.mivonia.velnonor.client.clientprocess.screens.common.dialogs.infodialog

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import com.mivonia.velnonor.client.R
import info.velnonor.device.wb_mvc.BaseObservableViewMvc
import info.velnonor.utils.extensions.setVisibilityByData

class InfoDialogViewMvcImpl(inflater: LayoutInflater, parent: ViewGroup?)
    : InfoDialogViewMvc, BaseObservableViewMvc<InfoDialogViewMvc.Listener>()
{

    private var tvTitle: TextView? = null
    private var tvMessage: TextView? = null
    private var btnPositive: AppCompatButton? = null

    init {
        // attachToRoot is false, so the view is not added to parent even when one is given.
        val view = inflater.inflate(R.layout.dialog_info, parent, false)
        rootView = view
        tvTitle = findViewById<TextView>(R.id.txt_title)
        tvMessage = findViewById(R.id.txt_message)
        btnPositive = findViewById(R.id.btn_positive)

        // The listener set is read at click time, so only listeners registered when the click
        // happens are called; with none, the click does nothing.
        btnPositive?.setOnClickListener {
            for (listener in listeners) {
                listener.onButtonPressed()
            }
        }
    }

    override fun setTitle(title: String) {
        // Safe calls make each setter a no-op if its view was not found in the layout.
        tvTitle?.text = title
    }

    override fun setMessage(message: String?) {
        tvMessage?.setVisibilityByData(message)
    }

    override fun setPositiveCaption(caption: String?) {
        btnPositive?.setVisibilityByData(caption)
    }

}
