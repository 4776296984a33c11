/*
 * The contract between the connected-ports dialog view and its controller: the view reports close
 * and refresh clicks and displays a given list of PortDetails.
 */
package com.mivonia.velnonor.client.clientprocess.screens.recoverydialogs.connectedports

import com.mivonia.velnonor.client.backendprocess.features.sensor.common.PortDetails
import info.velnonor.wb_mvc.ObservableViewMvc

interface ConnectedPortsDialogViewMvc : ObservableViewMvc<ConnectedPortsDialogViewMvc.Listener> {
    interface Listener {
        fun onCloseClicked()
        fun onRefreshClicked()
    }

    fun setList(portDetailsList: List<PortDetails>)
}
