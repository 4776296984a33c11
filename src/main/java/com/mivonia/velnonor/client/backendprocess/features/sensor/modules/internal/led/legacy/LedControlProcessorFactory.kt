/*
 * Turns an LED device-type string into a fresh control processor for that hardware. A lazily built
 * map ties each type constant from LedConstants to a private builder method. create looks the type
 * up and calls the builder, so every call yields a new processor instance. The injected toolbox,
 * Qbic controller and T10H2 control are passed on to the processors that need them, while the
 * Philips and ProDvx processors take no arguments.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.led.legacy

import com.mivonia.velnonor.client.backendprocess.deviceapi.qbic.QbicController
import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.led.legacy.LedConstants.LED_CONTROL_DEVICE_TYPE_MIMO
import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.led.legacy.LedConstants.LED_CONTROL_DEVICE_TYPE_PHILIPS
import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.led.legacy.LedConstants.LED_CONTROL_DEVICE_TYPE_PRO_DVX
import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.led.legacy.LedConstants.LED_CONTROL_DEVICE_TYPE_QBIC
import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.led.legacy.LedConstants.LED_CONTROL_DEVICE_TYPE_T10H2
import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.led.legacy.controls.ILedControlProcessor
import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.led.legacy.controls.MimoLedControlProcessor
import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.led.legacy.controls.PhilipsControlProcessor
import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.led.legacy.controls.ProDvxControlProcessor
import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.led.legacy.controls.QbicControlProcessor
import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.led.legacy.controls.T10H2LedControlProcessor

import info.velnonor.custom_led.t10h2.T10H2LedControl
import info.velnonor.wb_tools.ToolBox

class LedControlProcessorFactory(
  private val toolBox: ToolBox,
  private val qbicController : QbicController,
  private val t10H2LedControl : T10H2LedControl
) {

  /**
   * Built on first access; the values are method references, so no processor is constructed until
   * create asks for one.
   */
  private val ledControlProcessorStore: Map<String, () -> ILedControlProcessor> by lazy {
    mapOf(
      LED_CONTROL_DEVICE_TYPE_MIMO to this::mimoLedControlProcessor,
      LED_CONTROL_DEVICE_TYPE_PHILIPS to this::philipsControlProcessor,
      LED_CONTROL_DEVICE_TYPE_PRO_DVX to this::proDvxControlProcessor,
      LED_CONTROL_DEVICE_TYPE_QBIC to this::qbicControlProcessor,
      LED_CONTROL_DEVICE_TYPE_T10H2 to this::t10H2ControlProcessor
    )
  }

  private fun mimoLedControlProcessor(): ILedControlProcessor {
    return MimoLedControlProcessor(toolBox)
  }

  private fun philipsControlProcessor(): ILedControlProcessor {
    return PhilipsControlProcessor()
  }

  private fun proDvxControlProcessor(): ILedControlProcessor {
    return ProDvxControlProcessor()
  }

  /**
   * Qbic and T10H2 processors wrap the same injected controller instance on every call, so those
   * controller objects are shared across all processors created.
   */
  private fun qbicControlProcessor(): ILedControlProcessor {
    return QbicControlProcessor(qbicController)
  }

  private fun t10H2ControlProcessor(): ILedControlProcessor {
    return T10H2LedControlProcessor(t10H2LedControl)
  }

  /**
   * Returns null when the type is not one of the five keys, for example "mimo" in lower case,
   * because the lookup is exact; otherwise it invokes the matching builder.
   */
  fun create(type: String): ILedControlProcessor? {
    return ledControlProcessorStore[type]?.invoke()
  }



}
