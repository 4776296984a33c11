package com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.printer

import com.mivonia.velnonor.client.backendprocess.features.sensor.events.JsonSensorEvent

/**
 * The event an internal controller hands to the displayer through onSendEventToDisplayer. The
 * printer only receives commands, so it never sends one.
 */
typealias RemoteEvent = JsonSensorEvent
