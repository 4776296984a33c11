/*
 * Receives raw LED command strings, parses them and hands each valid event to the processor for
 * its device type.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.led.legacy

import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.led.legacy.controls.ILedControlProcessor

import info.velnonor.log.Label

import timber.log.Timber

class LegacyLedController(
  private val ledEventParser: LedEventParser,
  private val ledControlProcessorFactory: LedControlProcessorFactory
) {

  private var ledEvent: LedEvent = LedEvent.empty()

  /**
   * Empty events are dropped; an unknown device type is only logged as a warning under the sensor
   * label, not thrown.
   */
  private suspend fun processLedEvent(ledEvent: LedEvent) {
    if (ledEvent.isEmpty()) {
      return
    }

    val deviceType = ledEvent.device

    val controlProcessor: ILedControlProcessor? = ledControlProcessorFactory.create(deviceType)
    if (controlProcessor == null) {
      Timber.tag(Label.SENSOR.toString()).w("Cannot find led control for type: $deviceType")
    } else {
      controlProcessor.process(ledEvent)
    }
  }

  suspend fun onLedEvent(ledEventStr: String) {
    // Unparseable input returns here without touching the stored event.
    val parsedLedEvent = ledEventParser.parse(ledEventStr) ?: return

    ledEvent = parsedLedEvent
    processLedEvent(parsedLedEvent)
  }
}
