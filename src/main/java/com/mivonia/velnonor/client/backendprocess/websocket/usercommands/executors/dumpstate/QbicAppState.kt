/*
 * Holds one flat record of device settings, each mutable and defaulting to false, zero or
 * String.empty, with a shared placeholder instance flagged as empty.
 */
package com.mivonia.velnonor.client.backendprocess.websocket.usercommands.executors.dumpstate

import info.velnonor.utils.extensions.empty

data class QbicAppState(
  @Transient
  var isEmpty: Boolean=false,
  var adbEnabled: Boolean=false,
  var adbOverTcp: Boolean=false,
  var appOtaXmlUrl: String=String.empty,
  var autoTimeEnabled: Boolean=false,
  var dateTime: String=String.empty,
  var displayBrightness: Int=0,
  var logLocation: String=String.empty,
  var ntpServer:String=String.empty,
  var rebootTime: String=String.empty,
  var scheduleLedOff: Boolean = false,
  var scheduleOffDays: String=String.empty,
  var scheduleOffTime: String=String.empty,
  var scheduleOnTime: String=String.empty,
  var scheduleRebootMode: String=String.empty,
  var screenOrientation: Int=0,
  var timeFormat: String=String.empty,
  var timezone: String=String.empty,
) {
  companion object{
    /**
     * isEmpty takes part in equals, so empty and QbicAppState() differ; being mutable and shared,
     * any change to empty reaches every user.
     */
    val empty = QbicAppState(isEmpty = true)
  }
}
