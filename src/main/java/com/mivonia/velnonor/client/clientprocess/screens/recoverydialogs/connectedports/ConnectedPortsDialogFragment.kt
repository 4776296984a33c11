/*
 * Shows an untitled, non-cancelable dialog that lists connected ports, using a view built by the
 * injected ViewMvcFactory. The list is fetched from the connected-ports use case on
 * lifecycleScope, once on every resume and again on each refresh click from the view. Between
 * onStart and onStop the fragment listens to the view and to the back-press dispatcher. Closing or
 * pressing back dismisses it.
 */
package com.mivonia.velnonor.client.clientprocess.screens.recoverydialogs.connectedports

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Window
import androidx.lifecycle.lifecycleScope
import com.mivonia.velnonor.client.clientprocess.screens.common.ViewMvcFactory
import com.mivonia.velnonor.client.clientprocess.screens.common.controllers.BackPressDispatcher
import com.mivonia.velnonor.client.clientprocess.screens.common.controllers.BackPressedListener
import com.mivonia.velnonor.client.clientprocess.screens.common.controllers.BaseDialogFragment
import com.mivonia.velnonor.client.clientprocess.usecases.ClientUseCaseFactory
import kotlinx.coroutines.launch

class ConnectedPortsDialogFragment :
    BaseDialogFragment(),
    ConnectedPortsDialogViewMvc.Listener,
    BackPressedListener {

    private lateinit var viewMvc: ConnectedPortsDialogViewMvc
    lateinit var backPressDispatcher: BackPressDispatcher
    lateinit var viewMvcFactory: ViewMvcFactory
    lateinit var clientUseCaseFactory: ClientUseCaseFactory

    // 1.) Lifecycle methods ---------------------------------------------------------------------------------------------------------

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the lateinit factories are set before
        // onCreateDialog or any later callback uses them.
        injector.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // No parent is passed because the view becomes the dialog's content view directly.
        viewMvc = viewMvcFactory.getConnectedPortsDialog(null)
        return Dialog(requireContext()).apply {
            // Touching outside or pressing back never cancels the dialog on its own. It closes
            // only through onCloseClicked or onBackPressed.
            isCancelable = false
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(viewMvc.rootView)
            // A transparent window background lets the layout's own background and shape show
            // instead of the default dialog frame.
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            hideSystemUI(this)

        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to the dialog reloads the list. The coroutine is
        // cancelled when the fragment's lifecycle is destroyed.
        lifecycleScope.launch {
            fetchConnectedPorts()
        }
    }

    override fun onStart() {
        super.onStart()
        // Registration is paired with removal in onStop, so clicks and back presses are not
        // handled while the fragment is stopped.
        viewMvc.registerListener(this)
        backPressDispatcher.addObserver(this)
    }

    override fun onStop() {
        super.onStop()
        viewMvc.unregisterListener(this)
        backPressDispatcher.removeObserver(this)
    }

    // 2.) Listeners -----------------------------------------------------------------------------------------------------------------

    override fun onCloseClicked() {
        dismiss()
    }

    override fun onRefreshClicked() {
        lifecycleScope.launch {
            fetchConnectedPorts()
        }
    }

    override fun onBackPressed(): Boolean {
        dismiss()
        return true
    }

    /**
     * Suspends until the use case returns, then hands the list to the view. Setting the list also
     * ends the refresh button's loading state.
     */
    private suspend fun fetchConnectedPorts() {
        val devicesList = clientUseCaseFactory.getConnectedPortsUseCase.execute()
        viewMvc.setList(devicesList)
    }

}
