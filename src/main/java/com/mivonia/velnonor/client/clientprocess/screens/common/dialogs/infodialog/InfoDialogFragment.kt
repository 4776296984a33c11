/*
 * Shows a single-button information dialog whose title, message and button caption come from
 * navigation arguments, and reports the user's choice as a navigation result under
 * KEY_INFO_DIALOG_ACCEPT. onCreate injects dependencies, onCreateDialog builds the view and wraps
 * it in a title-less Dialog, and onStart/onStop attach and detach the fragment as a listener of
 * both the view and the back-press dispatcher. Pressing the button yields true, while back press
 * or cancel yields false.
 */
package com.mivonia.velnonor.client.clientprocess.screens.common.dialogs.infodialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Window
import androidx.navigation.fragment.navArgs
import com.mivonia.velnonor.client.clientprocess.common.setNavigationResult
import com.mivonia.velnonor.client.clientprocess.screens.common.NavigationForwarder
import com.mivonia.velnonor.client.clientprocess.screens.common.ViewMvcFactory
import com.mivonia.velnonor.client.clientprocess.screens.common.controllers.BackPressDispatcher
import com.mivonia.velnonor.client.clientprocess.screens.common.controllers.BackPressedListener
import com.mivonia.velnonor.client.clientprocess.screens.common.controllers.BaseDialogFragment
import javax.inject.Inject

class InfoDialogFragment : BaseDialogFragment(), InfoDialogViewMvc.Listener, BackPressedListener {

    @Inject
    lateinit var viewMvcFactory: ViewMvcFactory
    @Inject
    lateinit var backPressDispatcher: BackPressDispatcher
    @Inject
    lateinit var navigationForwarder: NavigationForwarder

    /**
     * Read lazily from the fragment arguments on first access; a missing title, or any missing
     * key, makes that first access throw.
     */
    private val args: InfoDialogFragmentArgs by navArgs()
    private lateinit var viewMvc: InfoDialogViewMvc

    companion object {
        /**
         * Key under which the Boolean result is written: true for the button, false for back or
         * cancel.
         */
        const val KEY_INFO_DIALOG_ACCEPT = "infoDialogAccept"
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so the lateinit fields are set before any later
        // callback, onCreateDialog included, reads them.
        injector.inject(this)
        super.onCreate(savedInstanceState)

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A null parent means the view is inflated unattached; setContentView below attaches it to
        // the dialog.
        viewMvc = viewMvcFactory.getInfoDialogViewMvc(null)
        viewMvc.setTitle(args.title)
        viewMvc.setMessage(args.message)
        viewMvc.setPositiveCaption(args.positiveCaption)
        return (Dialog(requireContext())).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(viewMvc.rootView)
            hideSystemUI(this)
        }
    }

    override fun onStart() {
        super.onStart()
        // Listeners are active only between onStart and onStop, so clicks and back presses while
        // stopped are not routed here.
        viewMvc.registerListener(this)
        backPressDispatcher.addObserver(this)
    }

    override fun onStop() {
        viewMvc.unregisterListener(this)
        backPressDispatcher.removeObserver(this)
        super.onStop()
    }

    private fun setNavigationResultTo(value: Boolean) {
        setNavigationResult(
            navigationForwarder.findNavController(this),
            KEY_INFO_DIALOG_ACCEPT,
            value
        )

    }

    override fun onBackPressed(): Boolean {
        setNavigationResultTo(false)
        dismiss()
        // Returns true to tell the dispatcher the back press was handled here.
        return true
    }

    override fun onButtonPressed() {
        setNavigationResultTo(true)
        // dismiss() does not call onCancel, so the true result set above is not overwritten with
        // false.
        dismiss()
    }

    override fun onCancel(dialog: DialogInterface) {
        setNavigationResultTo(false)
        super.onCancel(dialog)
    }




}
