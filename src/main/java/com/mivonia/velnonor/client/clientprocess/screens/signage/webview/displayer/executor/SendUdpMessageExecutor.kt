/*
 * Forwards a message from the displayer to the client communicator as an internal sensor event of
 * type UDP, serialized to JSON with Gson.
 */
package com.mivonia.velnonor.client.clientprocess.screens.signage.webview.displayer.executor

import com.google.gson.Gson
import com.mivonia.velnonor.client.backendprocess.features.sensor.configuration.Type
import com.mivonia.velnonor.client.backendprocess.features.sensor.events.InternalSensorEvent
import com.mivonia.velnonor.client.clientprocess.ipc.VelnonorClientCommunicator

import info.velnonor.functional.Either
import info.velnonor.functional.Either.Left
import info.velnonor.functional.Either.Right
import info.velnonor.functional.Failure
import info.velnonor.utils.extensions.empty

class SendUdpMessageExecutor(
    private val gson: Gson,
    private val velnonorClientCommunicator: VelnonorClientCommunicator,
) : DisplayerCommandExecutor {

    /**
     * Null data gives InvalidParameter. Any other string, empty included, becomes the event's
     * message unchanged.
     */
    override suspend fun execute(data: String?): Either<Failure, String> =
        data
            ?.let { message ->
                val udpSensorEvent = InternalSensorEvent(Type.UDP, message)
                val messageJson = gson.toJson(udpSensorEvent)
                // The communicator receives the Gson JSON text of the whole InternalSensorEvent,
                // not the raw message. Success returns an empty string.
                velnonorClientCommunicator.onInternalSensorEvent(messageJson)
                Right(String.empty)
            }
            ?: Left(Failure.InvalidParameter)
}
