/*
 * A contract for the base configuration dialog view that works in two directions. The view reports
 * user input to registered Listener objects. The controller pushes values and enabled states back
 * through the setter methods.
 */
package com.mivonia.velnonor.client.clientprocess.screens.configuration.dialog

import info.velnonor.wb_mvc.ObservableViewMvc

interface BaseConfigurationDialogViewMvc: ObservableViewMvc<BaseConfigurationDialogViewMvc.Listener> {

    /**
     * Selections arrive as Strings, and switch changes carry a DeviceConfigSwitchKeys key with the
     * new Boolean.
     */
    interface Listener {
        fun onQbicDisplayModeSelected(qbicDisplayMode: String)
        fun onRunningModeSelected(runningMode: String)
        fun onDeviceTypeSelected(deviceType: String)
        fun onConfigurationAcceptedClicked()
        fun onServerUrlChanged(serverUrl: String)
        fun onSwitchChanged(key: BaseConfigurationDialogFragment.DeviceConfigSwitchKeys, value: Boolean)
        fun onReadConfigurationClicked()
        fun onAdvanceOptionsOpened()
    }

    fun setUrl(url: String)

    fun setAcceptButtonEnable(enable: Boolean)

    fun setQbicPropertyEnable(enable: Boolean)

    /**
     * These setters take an enabled flag together with a value to apply.
     */
    fun setLockingPropertyEnableWithArgs(enable: Boolean, defaultValue: Boolean)

    fun setDebugEnableWithArgs(enable: Boolean, defaultValue: Boolean)

    /**
     * The progress methods and the countdown-timer methods come as start/stop pairs.
     */
    fun showProgress()

    fun hideProgress()

    fun startCountDownTimer()

    fun stopCountDownTimer()

}
