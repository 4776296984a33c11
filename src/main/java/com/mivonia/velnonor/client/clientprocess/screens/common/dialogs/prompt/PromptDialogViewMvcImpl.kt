/*
 * Inflates the prompt dialog layout, keeps its title, message and two button views, and passes
 * each button click to every registered listener. The views are looked up once in init, and each
 * setter writes only to views found there, skipping any that came back null. The message and the
 * captions go through setVisibilityByData, so the data given decides what is shown. Both caption
 * setters use setCaption with their own default string, which is OK for the positive button and
 * Cancel for the negative one.
 */
package com.mivonia.velnonor.client.clientprocess.screens.common.dialogs.prompt

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import com.mivonia.velnonor.client.R
import info.velnonor.device.wb_mvc.BaseObservableViewMvc
import info.velnonor.utils.extensions.setVisibilityByData

class PromptDialogViewMvcImpl(
    inflater: LayoutInflater,
    parent: ViewGroup?,
) : BaseObservableViewMvc<PromptDialogViewMvc.Listener>(), PromptDialogViewMvc {
  private var tvTitle: TextView? = null
  private var tvMessage: TextView? = null
  private var btnPositive: AppCompatButton? = null
  private var btnNegative: AppCompatButton? = null

  init {
    // rootView must be set before the findViewById calls below, because they search inside it.
    rootView = inflater.inflate(R.layout.dialog_prompt, parent, false)
    tvTitle = findViewById(R.id.txt_title)
    tvMessage = findViewById(R.id.txt_message)
    btnPositive = findViewById(R.id.btn_positive)
    btnNegative = findViewById(R.id.btn_negative)
    // Each click loops over every current listener, so with no listeners registered a click does
    // nothing.
    btnPositive?.setOnClickListener {
      for (l in listeners) {
        l.onPositiveButtonPressed()
      }
    }
    btnNegative?.setOnClickListener {
      for (l in listeners) {
        l.onNegativeButtonPressed()
      }
    }
  }

  // null falls back to the default caption, an empty caption hides the button
  private fun setCaption(view: TextView, caption: String?, defaultCaption: String) {
    if (caption == null) {
      view.setVisibilityByData(defaultCaption)
    } else if (caption.isEmpty()) {
      view.visibility = View.GONE
    } else {
      view.setVisibilityByData(caption)
    }
  }

  override fun setTitle(title: String) {
    tvTitle?.text = title
  }

  override fun setMessage(message: String?) {
    tvMessage?.setVisibilityByData(message)
  }

  override fun setPositiveCaption(caption: String?) {
    if (btnPositive != null) {
      // btnPositive is a var, so after the null check it is read again with !! rather than being
      // smart-cast.
      setCaption(btnPositive!!, caption, getString(R.string.btn_text_ok))
    }
  }

  override fun setNegativeCaption(caption: String?) {
    if (btnNegative != null) {
      setCaption(btnNegative!!, caption, getString(R.string.btn_text_cancel))
    }
  }
}
