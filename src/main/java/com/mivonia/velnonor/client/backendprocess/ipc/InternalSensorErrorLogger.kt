/*
 * Turns a failed internal sensor UDP send into one Timber error line, picking the text by failure
 * type and appending the event's message.
 */
package com.mivonia.velnonor.client.backendprocess.ipc

import com.mivonia.velnonor.client.backendprocess.features.sensor.events.InternalSensorEvent

import info.velnonor.functional.Failure

import timber.log.Timber

internal class InternalSensorErrorLogger(
    private val internalSensorEvent: InternalSensorEvent
) : (Failure) -> Unit {
    override fun invoke(failure: Failure) {
            // For example, an InvalidParameter failure for an event whose message is x logs
            // "Invalid udp message parameters! (x)". Any failure type other than the two named
            // falls through to the unknown-error text.
            Timber.e(
                    when (failure) {
                        is Failure.InvalidParameter -> {
                            "Invalid udp message parameters! (" + internalSensorEvent.message + ")"
                        }

                        is Failure.ServerError -> {
                            "Unable to send udp packet! (" + internalSensorEvent.message + ")"
                        }
                        else -> "Unknown udp error (" + internalSensorEvent.message + ")"
                    }
                )
            }
}
