/*
 * Shows a blocking progress dialog whose title and optional message come from navigation
 * arguments. Dependencies are injected in onCreate, and onCreateDialog builds the view and wraps
 * it in a title-less Dialog that cannot be cancelled. Between onStart and onStop the fragment
 * listens to the back-press dispatcher, so back presses are swallowed while it is visible. Neither
 * cancel nor back closes the dialog.
 */
package com.mivonia.velnonor.client.clientprocess.screens.common.dialogs.loading

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Window

import androidx.navigation.fragment.navArgs

import com.mivonia.velnonor.client.clientprocess.screens.common.NavigationForwarder
import com.mivonia.velnonor.client.clientprocess.screens.common.ViewMvcFactory
import com.mivonia.velnonor.client.clientprocess.screens.common.controllers.BackPressDispatcher
import com.mivonia.velnonor.client.clientprocess.screens.common.controllers.BackPressedListener
import com.mivonia.velnonor.client.clientprocess.screens.common.controllers.BaseDialogFragment

class LoadingDialogFragment : BaseDialogFragment(), BackPressedListener {

    private val args: LoadingDialogFragmentArgs by navArgs()

    private lateinit var viewMvc: LoadingDialogViewMvc

    lateinit var navigationForwarder: NavigationForwarder
    lateinit var viewMvcFactory: ViewMvcFactory
    lateinit var backPressDispatcher: BackPressDispatcher

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the lateinit fields are set before
        // onCreateDialog reads them; reading an unset one would throw
        // UninitializedPropertyAccessException.
        injector.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        viewMvc = viewMvcFactory.getLoadingDialogViewMvc(null)
        viewMvc.setTitle(args.title)
        viewMvc.setMessage(args.message)

        val dialog = Dialog(requireContext())
        dialog.setCancelable(false)
        // The fragment flag is set too, because DialogFragment copies its own cancelable flag onto
        // the dialog when it is shown and would otherwise undo the line above.
        isCancelable = false
        // This has to come before setContentView, because Android rejects window features
        // requested after content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(viewMvc.rootView)

        hideSystemUI(dialog)

        return dialog
    }

    override fun onStart() {
        super.onStart()
        // Registration is paired with removal in onStop, so the dispatcher holds this fragment
        // only while it is started.
        backPressDispatcher.addObserver(this)
    }

    override fun onStop() {
        backPressDispatcher.removeObserver(this)
        super.onStop()
    }

    override fun onBackPressed(): Boolean {
        // do nothing - not allow to close dialog on Back button pressed
        return true
    }

    override fun onCancel(dialog: DialogInterface) {
        // do not allow to cancel this dialog
    }

}
