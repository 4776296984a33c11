/*
 * Feeds a RecyclerView with ConsoleLine rows. ListAdapter diffs each submitted list on a
 * background thread using the callbacks below. Each row view comes from the ViewMvcFactory and is
 * wrapped in a holder. Binding hands the line at that position to the row's view object.
 */
package com.mivonia.velnonor.client.clientprocess.screens.common.console

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.mivonia.velnonor.client.clientprocess.screens.common.ViewMvcFactory
import com.mivonia.velnonor.client.clientprocess.screens.common.console.consoleline.ConsoleLine
import com.mivonia.velnonor.client.clientprocess.screens.common.console.consolelistitem.ConsoleItemViewMvc

class ConsoleViewAdapter constructor(
    private val viewMvcFactory: ViewMvcFactory
) :
    ListAdapter<ConsoleLine, ConsoleViewAdapter.ConsoleItemViewHolder>(
        object : DiffUtil.ItemCallback<ConsoleLine>() {
            /**
             * Two lines are treated as the same row when their text matches. Repeated identical
             * messages are therefore matched with each other, whatever their priority or label.
             */
            override fun areItemsTheSame(oldItem: ConsoleLine, newItem: ConsoleLine): Boolean {
                return oldItem.text == newItem.text
            }

            /**
             * Data-class equality compares text, priority and label. A matched row whose priority
             * changed gets rebound.
             */
            override fun areContentsTheSame(oldItem: ConsoleLine, newItem: ConsoleLine): Boolean {
                return oldItem == newItem
            }
        }
    ) {
    inner class ConsoleItemViewHolder(val viewMvc: ConsoleItemViewMvc) :
        RecyclerView.ViewHolder(viewMvc.rootView)

    // Counts the list last submitted. Before any submitList call this is empty, giving zero rows.
    override fun getItemCount(): Int {
        return currentList.size
    }

    override fun onBindViewHolder(holder: ConsoleItemViewHolder, position: Int) {
        val consoleLine = getItem(position)
        holder.viewMvc.bindConsoleLine(consoleLine)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConsoleItemViewHolder {
        return ConsoleItemViewHolder(
            viewMvcFactory.getConsoleItemViewMvc(
                parent
            )
        )
    }
}
