/*
 * Closed set of state events: time zone, display status and state uploaded.
 */
package com.mivonia.velnonor.client.backendprocess.features.state

sealed class StateChange {
    data class TimeZone(val timeZone: String) : StateChange()

    data class DisplayStatus(val displayStatus: Boolean) : StateChange()

    object StateUploaded : StateChange()
}
