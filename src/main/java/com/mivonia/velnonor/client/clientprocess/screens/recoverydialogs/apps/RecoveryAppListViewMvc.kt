/*
 * Declares the view contract for the recovery app list: the controller pushes rows in through
 * updateAppList and hears row taps and close requests back through Listener.
 */
package com.mivonia.velnonor.client.clientprocess.screens.recoverydialogs.apps

import com.mivonia.velnonor.client.clientprocess.screens.recoverydialogs.apps.applist.AppInfo
import info.velnonor.wb_mvc.ObservableViewMvc

interface RecoveryAppListViewMvc : ObservableViewMvc<RecoveryAppListViewMvc.Listener> {
    interface Listener {
        fun onAppInfoClicked(appInfo: AppInfo)
        fun onCloseClicked()
    }

    fun updateAppList(appInfoList: List<AppInfo>)
}
