/*
 * Inflates the connected-ports dialog, sends its close icon and refresh button clicks to
 * listeners, and feeds port lists to a RecyclerView adapter. The refresh button doubles as a
 * loading indicator. It starts in the loading state, with a spinner and the "refresh clicked"
 * text, and it returns to that state on every click. setList switches it back to the idle text and
 * hides the spinner, so the controller has to call setList after each fetch to end loading.
 */
package com.mivonia.velnonor.client.clientprocess.screens.recoverydialogs.connectedports

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import com.mivonia.velnonor.client.R
import com.mivonia.velnonor.client.backendprocess.features.sensor.common.PortDetails
import com.mivonia.velnonor.client.clientprocess.screens.common.ViewMvcFactory
import com.mivonia.velnonor.client.clientprocess.screens.recoverydialogs.connectedports.list.ConnectedPortsListAdapter
import info.velnonor.device.wb_mvc.BaseObservableViewMvc

class ConnectedPortsDialogViewMvcImpl(
    inflater: LayoutInflater, parent: ViewGroup?,
    viewMvcFactory: ViewMvcFactory,
) :
    BaseObservableViewMvc<ConnectedPortsDialogViewMvc.Listener>(),
    ConnectedPortsDialogViewMvc {
    private val adapter: ConnectedPortsListAdapter = ConnectedPortsListAdapter(viewMvcFactory)
    private val button: LinearLayoutCompat
    private val buttonProgressBar: ProgressBar
    private val buttonProgressTxt: AppCompatTextView

    init {
        rootView = inflater.inflate(R.layout.fragment_dialog_connected_ports, parent, false)

            button = findViewById(R.id.btn_refresh)

            // The loading state is shown from the start, since the first list is expected only
            // after the initial fetch finishes.
            buttonProgressBar = findViewById<ProgressBar>(R.id.btn_progress_bar).apply {
                visibility = View.VISIBLE
            }
            buttonProgressTxt = findViewById<AppCompatTextView>(R.id.btn_progress_txt).apply {
                text = getString(R.string.btn_text_refresh_clicked)
            }
            findViewById<RecyclerView>(R.id.recycler_connected_ports).apply {
                // With no item animator, replacing the list updates rows without change
                // animations.
                itemAnimator = null
                this.adapter = this@ConnectedPortsDialogViewMvcImpl.adapter
            }
            findViewById<AppCompatImageButton>(R.id.icon_close).apply {
                setOnClickListener {
                    listeners.forEach { it.onCloseClicked() }
                }
            }
            button.apply {
                setOnClickListener {
                    // The loading state is set before listeners are told, so the spinner appears
                    // at once even if the fetch takes a while.
                    buttonProgressTxt.text = getString(R.string.btn_text_refresh_clicked)
                    buttonProgressBar.visibility = View.VISIBLE
                    listeners.forEach {
                        it.onRefreshClicked()
                    }
                }
            }
    }

    /**
     * Hands the new list to the adapter and restores the button's idle state. An empty list is
     * submitted the same way and still ends loading.
     */
    override fun setList(portDetailsList: List<PortDetails>) {
        adapter.submitList(portDetailsList)
        buttonProgressTxt.text = getString(R.string.btn_text_refresh)
        buttonProgressBar.visibility = View.GONE
    }

}
