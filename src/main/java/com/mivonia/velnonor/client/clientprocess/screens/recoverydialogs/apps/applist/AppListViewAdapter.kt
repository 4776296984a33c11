/*
 * Adapts a list of AppInfo to RecyclerView rows and diffs each submitted list so that rows match
 * by package name and redraw only when an entry's fields change. Each row view comes from
 * ViewMvcFactory and registers this adapter as its listener, so a tap travels from the row through
 * this adapter to the single Listener passed in.
 */
package com.mivonia.velnonor.client.clientprocess.screens.recoverydialogs.apps.applist

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.mivonia.velnonor.client.clientprocess.screens.common.ViewMvcFactory
import com.mivonia.velnonor.client.clientprocess.screens.recoverydialogs.apps.applist.applistitem.AppListItemViewMvc

class AppListViewAdapter(
    private val listener: Listener,
    private val viewMvcFactory: ViewMvcFactory
) : ListAdapter<AppInfo, AppListViewAdapter.AppItemViewHolder>(object :
    DiffUtil.ItemCallback<AppInfo>() {
    override fun areItemsTheSame(oldItem: AppInfo, newItem: AppInfo): Boolean {
        // Package name is the identity, so a relabelled app is updated in place rather than
        // removed and re-added.
        return oldItem.packageName == newItem.packageName
    }

    override fun areContentsTheSame(oldItem: AppInfo, newItem: AppInfo): Boolean {
        return oldItem == newItem
    }
}), AppListItemViewMvc.Listener {

    interface Listener {
        fun onAppInfoClicked(appInfo: AppInfo)
    }

    inner class AppItemViewHolder(val viewMvc: AppListItemViewMvc) :
        RecyclerView.ViewHolder(viewMvc.rootView)

    override fun getItemCount() = currentList.size

    override fun onAppInfoClicked(appInfo: AppInfo) {
        listener.onAppInfoClicked(appInfo)
    }

    override fun onBindViewHolder(holder: AppItemViewHolder, position: Int) {
        holder.viewMvc.bindAppInfo(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppItemViewHolder {
        val viewMvc = viewMvcFactory.getAppItemViewMvc(parent)
        // This registration runs only when a holder is created, so rebinding a reused holder does
        // not add the listener again.
        viewMvc.registerListener(this)
        return AppItemViewHolder(viewMvc)
    }
}
