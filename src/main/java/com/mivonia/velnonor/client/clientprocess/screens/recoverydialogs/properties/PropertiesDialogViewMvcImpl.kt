/*
 * Inflates the properties dialog and shows its rows in a RecyclerView backed by
 * PropertyListAdapter, passing events on to every registered listener. A tap on the close icon
 * becomes onCloseClicked, and a row tap, reported by the adapter, becomes onPropertyChanged.
 */
package com.mivonia.velnonor.client.clientprocess.screens.recoverydialogs.properties

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageButton
import androidx.recyclerview.widget.RecyclerView

import com.mivonia.velnonor.client.R
import com.mivonia.velnonor.client.clientprocess.screens.common.ViewMvcFactory
import com.mivonia.velnonor.client.clientprocess.screens.recoverydialogs.properties.list.Property
import com.mivonia.velnonor.client.clientprocess.screens.recoverydialogs.properties.list.PropertyListAdapter

import info.velnonor.device.wb_mvc.BaseObservableViewMvc

class PropertiesDialogViewMvcImpl(
    inflater: LayoutInflater,
    parent: ViewGroup?,
    viewMvcFactory: ViewMvcFactory
): BaseObservableViewMvc<PropertiesDialogViewMvc.Listener>(),
    PropertiesDialogViewMvc,
    PropertyListAdapter.Listener {

    private val adapter = PropertyListAdapter(this, viewMvcFactory)

    init {
        val root = inflater.inflate(R.layout.fragment_dialog_properties_list, parent, false)
        rootView = root
        val rv = findViewById<RecyclerView>(R.id.recycler_properties)
        // Item animations are off, so a row replaced after a toggle redraws in place without the
        // change animation.
        rv.itemAnimator = null
        rv.adapter = adapter

        val button = findViewById<AppCompatImageButton>(R.id.icon_close)
        button.setOnClickListener {
            for (listener in listeners) {
                listener.onCloseClicked()
            }
        }
    }

    override fun onPropertyClicked(property: Property) {
        for (listener in listeners) {
            listener.onPropertyChanged(property)
        }
    }

    override fun setList(properties: List<Property>) {
        adapter.submitList(properties)
    }

    override fun update(property: Property) {
        // currentList cannot be edited, so a copy is changed and resubmitted; every row with a
        // matching label is replaced, and an unknown label leaves the list as it was.
        val list = adapter.currentList.toMutableList()
        for (i in 0 until list.size) {
            if (list[i].label == property.label) {
                list[i] = property
            }
        }
        this.setList(list.toList())
    }
}
