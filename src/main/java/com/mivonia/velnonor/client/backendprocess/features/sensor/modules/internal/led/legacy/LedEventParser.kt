/*
 * Parses one LED command string into an LedEvent with a regex, returning null when the input is
 * empty or does not match.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.led.legacy

import java.util.regex.Matcher
import java.util.regex.Pattern

class LedEventParser {

  companion object {
    /**
     * Anchored at the start only, so trailing text after the colour is ignored; groups 4 to 6 are
     * the colour bytes.
     */
    private val ledPattern: Pattern = Pattern.compile("^ledControlDevice=(Mimo|Philips|ProDvx|Qbic);ledControlLedLocationType=(\\w+|\\w+,\\w+);ledControlPort=(\\d+);ledControlColor=#([0-9A-f]{2})([0-9A-f]{2})([0-9A-f]{2})")
  }

  /**
   * For
   * "ledControlDevice=Qbic;ledControlLedLocationType=front;ledControlPort=1;ledControlColor=#FF0000"
   * this yields device Qbic, location front, port 1 and colour (255, 0, 0).
   */
  fun parse(ledEventStr: String): LedEvent? {

    if (ledEventStr.isEmpty()) {
      return null
    }

    val ledMatcher: Matcher = ledPattern.matcher(ledEventStr)

    val found: Boolean = ledMatcher.find()
    if (!found) {
      return null
    }

    val device: String? = ledMatcher.group(1)
    val locationType: String? = ledMatcher.group(2)
    val port: Int? = ledMatcher.group(3)?.toInt()
    val red: Int? = ledMatcher.group(4)?.toInt(16)
    val green: Int? = ledMatcher.group(5)?.toInt(16)
    val blue: Int? = ledMatcher.group(6)?.toInt(16)

    if (device == null || locationType == null || port == null || red == null || green == null || blue == null) {
      return null
    }

    return LedEvent(device, locationType, LedColor(red, green, blue), port)
  }
}
