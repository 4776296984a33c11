/*
 * Shows a yes/no prompt built from navigation arguments and reports the user's choice as a Boolean
 * navigation result under KEY_PROMPT_DIALOG_RESULT. onCreateDialog fills the view and wraps it in
 * a title-less Dialog. Between onStart and onStop the fragment listens both to the view's buttons
 * and to the back-press dispatcher. The positive button writes true, while the negative button, a
 * back press and a cancel each write false before the dialog closes.
 */
package com.mivonia.velnonor.client.clientprocess.screens.common.dialogs.prompt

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

class PromptDialogFragment : BaseDialogFragment(), PromptDialogViewMvc.Listener,
    BackPressedListener {

    private val args: PromptDialogFragmentArgs by navArgs()

    private lateinit var viewMvc: PromptDialogViewMvc

    lateinit var navigationForwarder: NavigationForwarder
    lateinit var viewMvcFactory: ViewMvcFactory
    lateinit var backPressDispatcher: BackPressDispatcher

    override fun onCreate(savedInstanceState: Bundle?) {
        injector.inject(this)
        super.onCreate(savedInstanceState)
    }

    /**
     * viewMvc is assigned here, and DialogFragment calls this before onStart, so the
     * registerListener call in onStart sees an initialised view.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        viewMvc = viewMvcFactory.getPromptDialogViewMvc(null)
        viewMvc.setTitle(args.title)
        viewMvc.setMessage(args.message)
        viewMvc.setPositiveCaption(args.positiveCaption)
        viewMvc.setNegativeCaption(args.negativeCaption)

        val dialog = Dialog(requireContext())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(viewMvc.rootView)

        hideSystemUI(dialog)

        return dialog
    }

    override fun onStart() {
        super.onStart()
        viewMvc.registerListener(this)
        backPressDispatcher.addObserver(this)
    }

    override fun onStop() {
        // The listeners are removed in the reverse of onStart, so no button or back press reaches
        // the fragment after it stops.
        viewMvc.unregisterListener(this)
        backPressDispatcher.removeObserver(this)
        super.onStop()
    }

    override fun onNegativeButtonPressed() {
        // Each button writes the result first and only then dismisses, so closing the dialog
        // always follows a recorded answer.
        setNavigationResultTo(false)
        dismiss()
    }

    override fun onPositiveButtonPressed() {
        setNavigationResultTo(true)
        dismiss()
    }

    override fun onBackPressed(): Boolean {
        setNavigationResultTo(false)
        dismiss()
        return true
    }

    /**
     * A cancel is recorded as a negative answer before the base handling runs.
     */
    override fun onCancel(dialog: DialogInterface) {
        setNavigationResultTo(false)
        super.onCancel(dialog)
    }

    /**
     * The navigation controller is looked up through navigationForwarder on every call instead of
     * being kept in a field.
     */
    private fun setNavigationResultTo(value: Boolean) = setNavigationResult(
        navigationForwarder.findNavController(this),
        KEY_PROMPT_DIALOG_RESULT,
        value
    )

    companion object {
        const val KEY_PROMPT_DIALOG_RESULT = "promptDialogResult"
    }
}
