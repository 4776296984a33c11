/*
 * Feeds a RecyclerView with PortDetails rows: onCreateViewHolder asks the ViewMvcFactory for a row
 * view and wraps it in an ItemViewHolder, and onBindViewHolder fills that view from the entry at
 * the given position. Lists arrive through ListAdapter's submitList, and the DiffUtil callback
 * lets only added, removed or changed rows be redrawn.
 */
package com.mivonia.velnonor.client.clientprocess.screens.recoverydialogs.connectedports.list

import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.mivonia.velnonor.client.backendprocess.features.sensor.common.PortDetails
import com.mivonia.velnonor.client.clientprocess.screens.common.ViewMvcFactory
import com.mivonia.velnonor.client.clientprocess.screens.recoverydialogs.connectedports.list.item.ConnectedPortsListItemViewMvc

class ConnectedPortsListAdapter(
    private val viewMvcFactory: ViewMvcFactory
) : ListAdapter<PortDetails, ConnectedPortsListAdapter.ItemViewHolder>(object :
    DiffUtil.ItemCallback<PortDetails>() {
    /**
     * Rows are matched by port alone, so an entry whose pid or vid changes on the same port counts
     * as a content change rather than a removal plus an insertion.
     */
    override fun areItemsTheSame(oldItem: PortDetails, newItem: PortDetails): Boolean {
        return oldItem.port == newItem.port
    }
    /**
     * Whole entries are compared, so a change in pid or vid alone also rebinds the row.
     */
    override fun areContentsTheSame(oldItem: PortDetails, newItem: PortDetails): Boolean {
        return oldItem == newItem
    }
}), ConnectedPortsListItemViewMvc.Listener {

    inner class ItemViewHolder(
        val viewMvc: ConnectedPortsListItemViewMvc
    ) : RecyclerView.ViewHolder(viewMvc.rootView)

    // Counts the list last applied through submitList, which is empty until the first submission.
    override fun getItemCount() = currentList.size

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = this.getItem(position)
        val viewMvc = holder.viewMvc
        viewMvc.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val viewInstance = viewMvcFactory.getConnectedPortsItemViewMvc(parent)
        return ItemViewHolder(viewInstance)
    }
}
