/*
 * Drives the device by sending short newline-terminated text commands on port 1986 through the
 * sendMessageOnSocket extension, with a new Socket for every call. The methods are independent and
 * share only the compiled standby pattern, so no call order is required. Only isInteractive reads
 * the reply; the rest ignore it.
 */
package com.mivonia.velnonor.client.backendprocess.deviceapi.vestel

import com.mivonia.velnonor.client.backendprocess.deviceapi.sendMessageOnSocket
import timber.log.Timber
import java.net.Socket
import java.text.Format
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import java.util.regex.Pattern

class VestelController {

  /**
   * With the prefix allowed to be empty, find() succeeds whenever the reply contains "off"
   * anywhere, e.g. "standby off" or just "off".
   */
  private val standByPattern: Pattern = Pattern.compile("[a-z*# ]*(off)")

  suspend fun changeDisplayState(isEnabled: Boolean) {
    val command = if (isEnabled) {
      "VIDON\n"
    } else {
      "VIDOFF\n"
    }

    Socket().sendMessageOnSocket(command, port = 1986)
  }

  suspend fun changePowerState(state: Boolean) {
    Socket().sendMessageOnSocket(if (state) "TON\n" else "TOF\n", port = 1986)
  }

  suspend fun createScreenshot(screenshotPath: String) {
    // Only this command passes a timeout, 10000; the others rely on the helper's default.
    Socket().sendMessageOnSocket("SCREENSHOT $screenshotPath\n", port = 1986, timeout = 10000)
  }

  suspend fun isInteractive(): Boolean {
    val info = Socket().sendMessageOnSocket("GETSTANDBY\n", port = 1986)

    // An empty reply gives no answer, so the device is reported interactive rather than in
    // standby.
    if (info.isEmpty()) {
      // unable to determine, we need to stay interactive
      if (Timber.treeCount > 0) {
        Timber.w(null as Throwable?, "Vestel API returned empty message for interactivity check!")
      }

      return true
    }

    val matcher = standByPattern.matcher(info)
    return matcher.find()
  }

  suspend fun reboot() {
    Socket().sendMessageOnSocket("RST\n", port = 1986)
  }

  suspend fun setTimeZone(timeZone: String) {
    val tz = TimeZone.getTimeZone(timeZone)
    // Pattern "Z" prints the RFC 822 offset, e.g. "+0100". An unknown ID makes getTimeZone return
    // GMT, giving "+0000". The offset is taken at the current instant, so it includes daylight
    // saving in effect now.
    val dateFormat: Format = SimpleDateFormat("Z", Locale.getDefault()).apply { this.timeZone = tz }
    val arg = dateFormat.format(Calendar.getInstance().time)

    Socket().sendMessageOnSocket("CTZ $arg\n", port = 1986)
  }

  suspend fun update(updateFileUrl: String) {
    Socket().sendMessageOnSocket("UPGRADEAPK $updateFileUrl\n", port = 1986)
  }

}
