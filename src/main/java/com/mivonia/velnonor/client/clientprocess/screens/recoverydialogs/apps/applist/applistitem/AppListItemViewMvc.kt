/*
 * The contract for one app-list row: it can be bound to an AppInfo, and it reports clicks on that
 * AppInfo to its registered listeners.
 */
package com.mivonia.velnonor.client.clientprocess.screens.recoverydialogs.apps.applist.applistitem

import com.mivonia.velnonor.client.clientprocess.screens.recoverydialogs.apps.applist.AppInfo
import info.velnonor.wb_mvc.ObservableViewMvc

interface AppListItemViewMvc : ObservableViewMvc<AppListItemViewMvc.Listener> {

    interface Listener {
        fun onAppInfoClicked(appInfo: AppInfo)
    }

    fun bindAppInfo(appInfo: AppInfo)
}
