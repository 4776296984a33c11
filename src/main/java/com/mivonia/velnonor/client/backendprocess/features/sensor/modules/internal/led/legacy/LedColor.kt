/*
 * Holds an RGB LED colour as three integers, built from six hex digits or as all-zero black.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.led.legacy

data class LedColor(val red: Int, val green: Int, val blue: Int) {

  companion object {
    fun black(): LedColor {
      return LedColor(0, 0, 0)
    }

    /**
     * Reads hex digit pairs at offsets 0, 2 and 4, so "FF8000" gives (255, 128, 0); input shorter
     * than six characters throws.
     */
    fun from(ledColorString: String): LedColor {
      val redStr = ledColorString.substring(0, 2)
      val red = redStr.toInt(16)
      val greenStr = ledColorString.substring(2, 4)
      val green = greenStr.toInt(16)
      val blueStr = ledColorString.substring(4, 6)
      val blue = blueStr.toInt(16)
      return LedColor(red, green, blue)
    }
  }

  fun isBlack(): Boolean {
    return red == 0 && green == 0 && blue == 0
  }
}
