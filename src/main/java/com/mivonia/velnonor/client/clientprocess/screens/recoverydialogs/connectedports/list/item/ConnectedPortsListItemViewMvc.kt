/*
 * Declares the row view for one connected port: bind fills it from a PortDetails, and its Listener
 * declares no callbacks, so rows report no events.
 */
package com.mivonia.velnonor.client.clientprocess.screens.recoverydialogs.connectedports.list.item

import com.mivonia.velnonor.client.backendprocess.features.sensor.common.PortDetails

import info.velnonor.wb_mvc.ObservableViewMvc

interface ConnectedPortsListItemViewMvc: ObservableViewMvc<ConnectedPortsListItemViewMvc.Listener> {

    fun bind(portDetails: PortDetails)

    interface Listener {

    }
}
