/*
 * Shows the recovery properties in an untitled, non-cancelable dialog with a transparent window,
 * and lets the user toggle each one. onCreateDialog builds the view; onStart and onStop register
 * and unregister this fragment as view listener and back-press observer; every onResume reloads
 * the list from the recovery properties use case. A toggle writes the flipped value through the
 * property's setter, reads it back through its getter and, half a second later, replaces that row
 * in the view.
 */
package com.mivonia.velnonor.client.clientprocess.screens.recoverydialogs.properties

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
import com.mivonia.velnonor.client.clientprocess.screens.recoverydialogs.properties.list.Property
import com.mivonia.velnonor.client.clientprocess.usecases.ClientUseCaseFactory

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PropertiesDialogFragment: BaseDialogFragment(),
    PropertiesDialogViewMvc.Listener,
    BackPressedListener {

    private lateinit var viewMvc: PropertiesDialogViewMvc

    lateinit var clientUseCaseFactory: ClientUseCaseFactory

    lateinit var viewMvcFactory: ViewMvcFactory

    lateinit var backPressDispatcher: BackPressDispatcher

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate so the lateinit factories and dispatcher are set
        // before onCreateDialog and the later callbacks use them.
        injector.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onBackPressed(): Boolean {
        dismiss()
        return true
    }

    private suspend fun getProperties() {
        val list = clientUseCaseFactory.getRecoveryPropertiesUseCase.execute()
        viewMvc.setList(list)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The view is created here, so it already exists when onStart registers on it and onResume
        // fills it; the null parent fits a view that becomes the whole dialog content.
        viewMvc = viewMvcFactory.getPropertiesDialog(null)

        val dialog = Dialog(requireContext())

        this.isCancelable = false
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(viewMvc.rootView)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        hideSystemUI(dialog)

        return dialog
    }

    override fun onStart() {
        super.onStart()
        viewMvc.registerListener(this)
        backPressDispatcher.addObserver(this)
    }

    override fun onResume() {
        super.onResume()
        // Runs in the lifecycle scope, so the load is cancelled if the fragment is destroyed, and
        // it repeats on each resume.
        lifecycleScope.launch {
            getProperties()
        }
    }

    override fun onStop() {
        super.onStop()
        viewMvc.unregisterListener(this)
        backPressDispatcher.removeObserver(this)
    }

    override fun onCloseClicked() {
        dismiss()
    }

    override fun onPropertyChanged(property: Property) {
        lifecycleScope.launch {
            val getter = property.getPreference
            val setter = property.setPreference
            // A property lacking either accessor is not toggleable, so the tap changes nothing.
            if (getter == null || setter == null) {
                return@launch
            }
            setter.invoke(!property.isChecked)
            // The shown state comes from reading the value back rather than from the flip itself:
            // a checked row calls setter with false, then shows whatever getter returns when
            // passed false.
            val isChecked = getter.invoke(false)
            val updated = property.copy(isChecked = isChecked)
            delay(500L)
            viewMvc.update(updated)
        }
    }
}
