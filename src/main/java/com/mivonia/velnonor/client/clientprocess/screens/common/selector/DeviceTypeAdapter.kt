/*
 * Adapter for a spinner over every DeviceTypeEnum entry, with an extra header row at position 0.
 * getCount adds one row and getItem shifts every position down by one, so position 1 is MEDIA_BOX
 * and position 0 has no item. isEnabled stops the header from being chosen. In the drop-down list
 * the header is labelled "Device type", and a click on it sends a Back key press to the root view.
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

class DeviceTypeAdapter(
    context: Context,
    private val layoutInflater: LayoutInflater,
) : ArrayAdapter<DeviceTypeEnum>(context, 0,
    DeviceTypeEnum.entries.toTypedArray()) {

  private fun bindData(view: View, data: DeviceTypeEnum) {
    val tvItem = view.findViewById<AppCompatTextView>(R.id.tv_spinner_item)!!
    // Shows the enum constant name, for example MEDIA_BOX rather than "Media box".
    tvItem.text = data.name
  }

  /**
   * With five device types there are six rows: the header plus the five entries.
   */
  override fun getCount(): Int = super.getCount() + 1

  override fun getDropDownView(
      position: Int,
      convertView: View?,
      parent: ViewGroup
  ): View {
    // A new view is inflated for every drop-down row, and convertView is not used here.
    val view = if (position == 0) {
      val v = layoutInflater.inflate(R.layout.spinner_header, parent, false)
      (v as? TextView)?.text = "Device type"
      v.setOnClickListener {
        with(parent.rootView) {
          // Down and up are both dispatched, so the root view receives a complete Back key press.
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
    // At position 0 getItem returns null and bindData is skipped, so a reused convertView keeps
    // whatever text it already had.
    val view = convertView ?: layoutInflater.inflate(R.layout.spinner_item, parent, false)
    getItem(position)?.let { item ->
      bindData(view, item)
    }
    return view
  }

  override fun getItem(position: Int): DeviceTypeEnum? =
      if (position == 0) {
        null
      } else {
        super.getItem(position - 1)
      }

  override fun isEnabled(position: Int): Boolean {
    return position != 0
  }
}
