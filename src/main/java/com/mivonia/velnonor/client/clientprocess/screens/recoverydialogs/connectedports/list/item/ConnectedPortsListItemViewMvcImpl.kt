/*
 * Inflates one connected-port row and shows the port, type, pid and vid of a PortDetails in four
 * text views, each found once at construction and then rewritten on every bind as the RecyclerView
 * reuses the row.
 */
package com.mivonia.velnonor.client.clientprocess.screens.recoverydialogs.connectedports.list.item

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView

import com.mivonia.velnonor.client.R
import com.mivonia.velnonor.client.backendprocess.features.sensor.common.PortDetails

import info.velnonor.device.wb_mvc.BaseObservableViewMvc

class ConnectedPortsListItemViewMvcImpl(
    inflater: LayoutInflater,
    parent: ViewGroup?,
) : BaseObservableViewMvc<ConnectedPortsListItemViewMvc.Listener>(),
    ConnectedPortsListItemViewMvc {

    private val tvPort: AppCompatTextView
    private val tvType: AppCompatTextView
    private val tvPid: AppCompatTextView
    private val tvVid: AppCompatTextView

    init {
        // With attachToRoot false the parent only supplies layout params, and attaching is left to
        // the RecyclerView; parent may be null.
        val root = inflater.inflate(R.layout.dialog_connected_ports_item, parent, false)
        rootView = root

        tvPort = findViewById(R.id.tv_port)
        tvType = findViewById(R.id.tv_type)
        tvPid = findViewById(R.id.tv_pid)
        tvVid = findViewById(R.id.tv_vid)
    }

    override fun bind(portDetails: PortDetails) {
        tvPort.text = portDetails.port
        // The type is shown through its name rather than as the object itself.
        tvType.text = portDetails.type.name
        tvPid.text = portDetails.pid
        tvVid.text = portDetails.vid
    }
}
