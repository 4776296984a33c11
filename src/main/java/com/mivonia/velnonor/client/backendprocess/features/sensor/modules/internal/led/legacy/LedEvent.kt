/*
 * Carries one parsed LED command (device type, location, colour and port), with an all-empty value
 * used as a no-op marker.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.led.legacy

import info.velnonor.utils.extensions.empty

data class LedEvent(
  val device: String,
  val locationType: String,
  val ledColor: LedColor,
  val port: Int
) {

  companion object {
    const val LED_LOCATION_TYPE_FRONT = "front"
    const val LED_LOCATION_TYPE_FRONT_AND_SIDE = "front,side"
    const val LED_LOCATION_TYPE_SIDE = "side"

    fun empty(): LedEvent {
      return LedEvent(String.empty, String.empty, LedColor.black(), 0)
    }
  }

  /**
   * True only when every field equals what empty() sets, including black colour and port 0.
   */
  fun isEmpty(): Boolean {
    return device == String.empty && locationType == String.empty && ledColor.isBlack() && port == 0
  }
}
