/*
 * Tags the String parameter as a Type.UDP InternalSensorEvent, turns the event into JSON with Gson
 * and delivers it to the client communicator as an internal sensor event, returning Right(None)
 * afterwards.
 */
package com.mivonia.velnonor.client.clientprocess.usecases

import com.google.gson.Gson
import com.mivonia.velnonor.client.backendprocess.features.sensor.configuration.Type
import com.mivonia.velnonor.client.backendprocess.features.sensor.events.InternalSensorEvent
import com.mivonia.velnonor.client.clientprocess.ipc.VelnonorClientCommunicator
import info.velnonor.functional.Either
import info.velnonor.functional.Either.Right
import info.velnonor.functional.Failure
import info.velnonor.functional.UseCase
import info.velnonor.functional.UseCase.None

class SendUdpMessageUseCase (
        private val gson: Gson,
        private val velnonorClientCommunicator: VelnonorClientCommunicator
) : UseCase<None, String>() {
    override suspend fun run(params: String): Either<Failure, None> {
        val internalSensorEvent = InternalSensorEvent(Type.UDP, params)
        // The order is build, convert to JSON, send, then return; the Type.UDP tag is the only
        // value that separates this event from the MQTT one on the receiving side.
        velnonorClientCommunicator.onInternalSensorEvent(gson.toJson(internalSensorEvent))
        return Right(None())
    }
}
