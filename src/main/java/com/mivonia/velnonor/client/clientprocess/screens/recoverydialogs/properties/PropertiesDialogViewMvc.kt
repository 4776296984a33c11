/*
 * Declares the properties dialog view: the controller fills it with setList, swaps a single row
 * with update, and hears close and toggle events through Listener.
 */
package com.mivonia.velnonor.client.clientprocess.screens.recoverydialogs.properties

import com.mivonia.velnonor.client.clientprocess.screens.recoverydialogs.properties.list.Property

import info.velnonor.wb_mvc.ObservableViewMvc

interface PropertiesDialogViewMvc: ObservableViewMvc<PropertiesDialogViewMvc.Listener> {

    fun setList(properties: List<Property>)

    fun update(property: Property)

    interface Listener {

        fun onCloseClicked()

        fun onPropertyChanged(property: Property)
    }
}
