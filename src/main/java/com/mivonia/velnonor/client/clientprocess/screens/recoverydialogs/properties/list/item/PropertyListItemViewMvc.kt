/*
 * Defines a single property row view: callers bind a Property to it and register listeners that
 * are notified with that Property when the row is clicked.
 */
package com.mivonia.velnonor.client.clientprocess.screens.recoverydialogs.properties.list.item

import com.mivonia.velnonor.client.clientprocess.screens.recoverydialogs.properties.list.Property

import info.velnonor.wb_mvc.ObservableViewMvc

interface PropertyListItemViewMvc : ObservableViewMvc<PropertyListItemViewMvc.Listener> {
    interface Listener {
        fun onPropertyChange(property: Property)
    }

    fun bind(property: Property)
}
