/*
 * Names the LED controller device types; the processor factory matches exactly these strings,
 * case-sensitive, to pick a processor.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.led.legacy

object LedConstants {

  const val LED_CONTROL_DEVICE_TYPE_MIMO = "Mimo"
  const val LED_CONTROL_DEVICE_TYPE_PHILIPS = "Philips"
  const val LED_CONTROL_DEVICE_TYPE_PRO_DVX = "ProDvx"
  const val LED_CONTROL_DEVICE_TYPE_QBIC = "Qbic"
  const val LED_CONTROL_DEVICE_TYPE_T10H2 = "T10H2"

}
