/*
 * Hands out one LED executor per supported hardware backend, wiring each with the controller or
 * tool it needs from the dependencies given at construction. Every getter builds a new executor on
 * each call, so nothing is cached, and callers choose which backend applies.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.led.executor

import com.mivonia.velnonor.client.backendprocess.deviceapi.philips.PhilipsController
import com.mivonia.velnonor.client.backendprocess.deviceapi.prodvx.ProDvxController
import com.mivonia.velnonor.client.backendprocess.deviceapi.qbic.QbicController
import info.velnonor.custom_led.t10h2.T10H2LedControl
import info.velnonor.wb_tools.ToolBox

class LedCommandExecutorProvider(
    private val toolBox: ToolBox,
    private val philipsController: PhilipsController,
    private val qbicController: QbicController,
    private val t10H2LedControl: T10H2LedControl,
    private val proDvxController: ProDvxController,
) {

    fun getMimoLedCommandExecutor(): MimoLedCommandExecutor = MimoLedCommandExecutor(toolBox)

    fun getPhilipsLedCommandExecutor(): PhilipsLedCommandExecutor =
        PhilipsLedCommandExecutor(philipsController)

    fun getQbicLedCommandExecutor(): QbicLedCommandExecutor = QbicLedCommandExecutor(qbicController)

    fun getT10H2LedCommandExecutor(): T10H2LedCommandExecutor = T10H2LedCommandExecutor(t10H2LedControl)

    /**
     * Also receives toolBox, which the executor uses to choose between the ProDvx controller and a
     * raw serial write.
     */
    fun getProDvxLedCommandExecutor(): ProDvxLedCommandExecutor =
        ProDvxLedCommandExecutor(toolBox, proDvxController)
}
