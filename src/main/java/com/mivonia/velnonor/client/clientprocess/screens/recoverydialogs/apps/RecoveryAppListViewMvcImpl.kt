/*
 * Inflates the app-list dialog layout, shows its entries in a RecyclerView through an
 * AppListViewAdapter, and relays both row taps and the close button to every registered listener.
 * Data comes in through updateAppList and goes to the adapter. Clicks go out from the adapter
 * through onAppInfoClicked. This class is both the adapter's listener and the observable that the
 * controller registers with.
 */
package com.mivonia.velnonor.client.clientprocess.screens.recoverydialogs.apps

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageButton
import androidx.recyclerview.widget.RecyclerView
import com.mivonia.velnonor.client.R
import com.mivonia.velnonor.client.clientprocess.screens.common.ViewMvcFactory
import com.mivonia.velnonor.client.clientprocess.screens.recoverydialogs.apps.applist.AppInfo
import com.mivonia.velnonor.client.clientprocess.screens.recoverydialogs.apps.applist.AppListViewAdapter
import info.velnonor.device.wb_mvc.BaseObservableViewMvc

class RecoveryAppListViewMvcImpl(
    inflater: LayoutInflater,
    parent: ViewGroup?,
    viewMvcFactory: ViewMvcFactory
) : BaseObservableViewMvc<RecoveryAppListViewMvc.Listener>(), RecoveryAppListViewMvc,
    AppListViewAdapter.Listener {

    /**
     * Declared above the init block so it is already built when init attaches it to the
     * RecyclerView.
     */
    private val adapter = AppListViewAdapter(this, viewMvcFactory)

    init {
        // attachToRoot is false, so the parent is used only for layout parameters and attaching
        // the view is left to the caller.
        rootView = inflater.inflate(R.layout.fragment_dialog_app_list, parent, false)
        this.findViewById<RecyclerView>(R.id.recycler_apps).apply {
            // With no item animator, list updates redraw rows without change animations.
            itemAnimator = null
            // The qualified this selects this class's adapter field, since inside apply a bare
            // adapter would refer to the RecyclerView's own property.
            adapter = this@RecoveryAppListViewMvcImpl.adapter
        }

        findViewById<AppCompatImageButton>(R.id.icon_close).apply {
            setOnClickListener{
                for (listener in listeners) {
                    listener.onCloseClicked()
                }
            }
        }
    }

    override fun onAppInfoClicked(appInfo: AppInfo) {
        for (listener in listeners) {
            listener.onAppInfoClicked(appInfo)
        }
    }

    override fun updateAppList(appInfoList: List<AppInfo>) {
        adapter.submitList(appInfoList)
    }

}
