/*
 * Feeds a list of Property rows into a RecyclerView, creating each row view through the factory
 * and rebinding rows whenever a new list is submitted. Row clicks travel from the item view to
 * this adapter, then out to the Listener as onPropertyClicked. Because contents are compared by
 * identity, resubmitting fresh Property objects rebinds every matching row even when nothing
 * changed.
 */
package com.mivonia.velnonor.client.clientprocess.screens.recoverydialogs.properties.list

import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.mivonia.velnonor.client.clientprocess.screens.common.ViewMvcFactory
import com.mivonia.velnonor.client.clientprocess.screens.recoverydialogs.properties.list.item.PropertyListItemViewMvc

class PropertyListAdapter(
    private val listener: Listener,
    private val viewMvcFactory: ViewMvcFactory
) : ListAdapter<Property, PropertyListAdapter.PropertyItemViewHolder>(object : DiffUtil.ItemCallback<Property>() {
    override fun areItemsTheSame(oldItem: Property, newItem: Property): Boolean {
        // Rows are matched by label alone, so two properties that share a label count as the same
        // item.
        return oldItem.label == newItem.label
    }

    /**
     * A new Property instance always rebinds its row, even when equal, so the indicator shown
     * after a click is cleared when the re-read value comes back unchanged.
     */
    override fun areContentsTheSame(oldItem: Property, newItem: Property): Boolean {
        return oldItem === newItem
    }

}), PropertyListItemViewMvc.Listener {

    interface Listener {
        fun onPropertyClicked(property: Property)
    }

    inner class PropertyItemViewHolder(val viewMvc: PropertyListItemViewMvc) :
        RecyclerView.ViewHolder(viewMvc.rootView)

    override fun getItemCount() = currentList.size

    // Passes the clicked row's Property on unchanged, with no filtering or state change here.
    override fun onPropertyChange(property: Property) {
        listener.onPropertyClicked(property)
    }

    override fun onBindViewHolder(holder: PropertyItemViewHolder, position: Int) {
        val property = getItem(position)
        holder.viewMvc.bind(property)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PropertyItemViewHolder {
        return viewMvcFactory.getPropertyItemViewMvc(parent).apply {
            // Each created row reports its clicks back to this adapter, which forwards them in
            // onPropertyChange.
            registerListener(this@PropertyListAdapter)
        }.let(::PropertyItemViewHolder)
    }
}
