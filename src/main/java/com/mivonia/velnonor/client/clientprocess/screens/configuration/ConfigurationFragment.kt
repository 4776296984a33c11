/*
 * A routing screen with no controls of its own. It moves between the base configuration dialog and
 * the signage screen according to a two-value state. onViewCreated first registers an observer for
 * the Boolean navigation result "DEVICE_CONFIGURATION_ACCEPTED", then sets IDLE and navigates to
 * the dialog. When the result arrives, true switches the state to CONFIG_ACCEPTED. The screen then
 * navigates again by the current state.
 */
package com.mivonia.velnonor.client.clientprocess.screens.configuration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.mivonia.velnonor.client.clientprocess.common.getNavigationResult
import com.mivonia.velnonor.client.clientprocess.ipc.VelnonorClientCommunicator
import com.mivonia.velnonor.client.clientprocess.screens.common.NavDirectionProvider
import com.mivonia.velnonor.client.clientprocess.screens.common.NavigationForwarder
import com.mivonia.velnonor.client.clientprocess.screens.common.ViewMvcFactory
import com.mivonia.velnonor.client.clientprocess.screens.common.controllers.BaseFragment
import com.mivonia.velnonor.client.clientprocess.screens.common.safeNavigate
import javax.inject.Inject

class ConfigurationFragment : BaseFragment() {

    /**
     * IDLE maps to the base configuration dialog direction and CONFIG_ACCEPTED maps to the signage
     * direction in safeNavigateByCurrentState.
     */
    enum class ConfigurationState {
        IDLE, CONFIG_ACCEPTED
    }

    /**
     * Declared lateinit, so safeNavigateByCurrentState throws if it runs before onViewCreated has
     * set a value.
     */
    private lateinit var state: ConfigurationState
    private lateinit var viewMvc: ConfigurationViewMvc

    @Inject lateinit var viewMvcFactory: ViewMvcFactory
    @Inject lateinit var navDirectionProvider: NavDirectionProvider
    @Inject lateinit var navigationForwarder: NavigationForwarder
    @Inject lateinit var clientCommunicator: VelnonorClientCommunicator

    private fun safeNavigateByCurrentState() {
        val direction = when (state) {
            ConfigurationState.CONFIG_ACCEPTED -> navDirectionProvider.fromConfigurationToSignageDirection
            ConfigurationState.IDLE -> navDirectionProvider.fromConfigurationToBaseConfigurationDialogDirection
        }

        // The fragment's own destination id is passed together with the chosen direction.
        navigationForwarder.findNavController(this).safeNavigate(navDirectionProvider.configurationFragmentResId, direction)
    }


    private fun setNavigationResultObserver() {
        getNavigationResult<Boolean>(navigationForwarder.findNavController(this), "DEVICE_CONFIGURATION_ACCEPTED") {
            // A false result leaves the state unchanged, so the dialog is shown again unless the
            // state is already CONFIG_ACCEPTED.
            if (it)
                setNewState(ConfigurationState.CONFIG_ACCEPTED)

            safeNavigateByCurrentState()
        }
    }

    private fun setNewState(newState: ConfigurationState) {
        state = newState
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the injected fields are set before any
        // base-class code uses them.
        injector.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewMvc = viewMvcFactory.getConfigurationViewMvc(container)

        return viewMvc.rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setNavigationResultObserver()

        // The state is reset on every view creation, so a recreated view starts again at the
        // dialog.
        setNewState(ConfigurationState.IDLE)
        safeNavigateByCurrentState()
    }
}
