package com.mivonia.velnonor.client.clientprocess.screens.recoverydialogs.apps

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Window
import androidx.lifecycle.lifecycleScope
import com.mivonia.utils.tools.Tools
import com.mivonia.velnonor.client.clientprocess.common.SnackBarHelper
import com.mivonia.velnonor.client.clientprocess.screens.common.ViewMvcFactory
import com.mivonia.velnonor.client.clientprocess.screens.common.controllers.BackPressDispatcher
import com.mivonia.velnonor.client.clientprocess.screens.common.controllers.BackPressedListener
import com.mivonia.velnonor.client.clientprocess.screens.common.controllers.BaseDialogFragment
import com.mivonia.velnonor.client.clientprocess.screens.recoverydialogs.apps.applist.AppInfo
import com.mivonia.velnonor.client.clientprocess.usecases.ClientUseCaseFactory
import kotlinx.coroutines.launch
import timber.log.Timber
import javax.inject.Inject

/**
 * Recovery "Applications" dialog: lists the launchable apps and starts the one tapped.
 */
class RecoveryAppListFragment :
    BaseDialogFragment(),
    RecoveryAppListViewMvc.Listener,
    BackPressedListener {

    private lateinit var viewMvc: RecoveryAppListViewMvc

    @Inject
    lateinit var viewMvcFactory: ViewMvcFactory
    @Inject
    lateinit var backPressDispatcher: BackPressDispatcher
    @Inject
    lateinit var snackbarHelper: SnackBarHelper
    @Inject
    lateinit var clientUseCaseFactory: ClientUseCaseFactory

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so the factories are set before onCreateDialog
        // reads viewMvcFactory.
        injector.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        viewMvc = viewMvcFactory.getRecoveryAppListViewMvc(null)
        return Dialog(requireContext()).apply {
            // Closes only through the close button or the back-press observer.
            isCancelable = false
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(viewMvc.rootView)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            hideSystemUI(this)
        }
    }

    override fun onStart() {
        super.onStart()
        viewMvc.registerListener(this)
        backPressDispatcher.addObserver(this)
    }

    override fun onResume() {
        super.onResume()
        // Reloaded on every resume, so apps enabled or installed meanwhile show up.
        lifecycleScope.launch {
            fetchAppList()
        }
    }

    override fun onStop() {
        super.onStop()
        viewMvc.unregisterListener(this)
        backPressDispatcher.removeObserver(this)
    }

    override fun onAppInfoClicked(appInfo: AppInfo) {
        try {
            Tools.startApplication(requireContext(), appInfo.packageName.toString())
            dismiss()
        } catch (e: Exception) {
            Timber.e(e, "Unable to start ${appInfo.packageName}")
            snackbarHelper.showError("Unable to start ${appInfo.label}!", view = viewMvc.rootView)
        }
    }

    override fun onCloseClicked() {
        dismiss()
    }

    override fun onBackPressed(): Boolean {
        dismiss()
        // True marks the back press as consumed.
        return true
    }

    private suspend fun fetchAppList() {
        val appList = clientUseCaseFactory.fetchAllAppListUseCase.execute(requireContext().packageManager)
        viewMvc.updateAppList(appList)
    }
}
