/*
 * Generic spinner adapter for any enum array, with a header row at position 0 whose label comes
 * from headerName. Positions are shifted by one, as in the type-specific adapters. Here, though,
 * bindData shows an item's SpinnerEnum value when its enum implements that interface and falls
 * back to the constant name otherwise. An empty array still gives one row: the disabled header.
 */
package com.mivonia.velnonor.client.clientprocess.screens.common.selector

import android.content.Context
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.mivonia.velnonor.client.R

class SpinnerAdapter<E: Enum<E>>(
  context: Context,
  data: Array<E>,
  private val headerName: String,
  private val layoutInflater: LayoutInflater,
) : ArrayAdapter<E>(
  context,
  0,
  data
) {

  private fun bindData(view: View, data: E) {
    view.findViewById<AppCompatTextView>(R.id.tv_spinner_item)!!.apply {
      // For example, DeviceTypeEnum.MEDIA_BOX shows "Media box" here but MEDIA_BOX in
      // DeviceTypeAdapter.
      text = if (data is SpinnerEnum) {
        data.value
      } else {
        data.name
      }
    }
  }

  override fun getCount(): Int = super.getCount() + 1

  override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
    // The header is inflated fresh each time from spinner_header, and its text is set only if the
    // root of that layout is a TextView.
    val view = if (position == 0) {
      val v = layoutInflater.inflate(R.layout.spinner_header, parent, false)
      (v as? TextView)?.text = headerName
      v.setOnClickListener {
        with(parent.rootView) {
          dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
          dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        }
      }
      v
    } else {
      val v = layoutInflater.inflate(R.layout.spinner_item, parent, false)
      getItem(position)?.let { item ->
        bindData(v, item)
      }
      v
    }
    return view

  }

  override fun getView(
      position: Int,
      convertView: View?,
      parent: ViewGroup
  ): View {
    val view = convertView ?: layoutInflater.inflate(R.layout.spinner_item, parent, false)
    getItem(position)?.let { item ->
      bindData(view, item)
    }
    return view
  }

  override fun getItem(position: Int): E? =
    if (position == 0) {
      null
    } else {
      // Position 1 maps to data[0]; a position past the end is passed straight on to
      // ArrayAdapter.getItem.
      super.getItem(position - 1)
    }

  override fun isEnabled(position: Int): Boolean = position != 0
}
