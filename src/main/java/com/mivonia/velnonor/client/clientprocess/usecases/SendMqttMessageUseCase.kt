/*
 * Wraps a message string in an InternalSensorEvent tagged Type.MQTT, serialises it to JSON with
 * Gson and passes the JSON to the client communicator's internal sensor event handler. It plugs
 * into the UseCase base with a String parameter and returns Right(None) once that call returns.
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

class SendMqttMessageUseCase(
    private val gson: Gson,
    private val velnonorClientCommunicator: VelnonorClientCommunicator
) : UseCase<None, String>() {
    override suspend fun run(params: String): Either<Failure, None> {
        val internalSensorEvent = InternalSensorEvent(
            Type.MQTT,
            params
        )
        // Gson serialises the whole event, so the message ends up as a field inside a JSON object
        // rather than being sent as the raw params text.
        val json = gson.toJson(internalSensorEvent)
        velnonorClientCommunicator.onInternalSensorEvent(json)
        return Right(None())
    }
}
