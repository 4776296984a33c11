/*
 * Receives the result of an internal sensor use case and gives InternalSensorErrorLogger, built
 * for the same event, as the failure-side handler.
 */
package com.mivonia.velnonor.client.backendprocess.ipc

import com.mivonia.velnonor.client.backendprocess.features.sensor.events.InternalSensorEvent

import info.velnonor.functional.Either
import info.velnonor.functional.Failure
import info.velnonor.functional.UseCase

internal class InternalSensorResultHandler(private val internalSensorEvent: InternalSensorEvent) :
    suspend (Either<Failure, UseCase.None>) -> Unit {
    override suspend fun invoke(result: Either<Failure, UseCase.None>) {
        // Only a left-side handler is supplied here, and nothing is given for the success side.
        result.foldLeft(InternalSensorErrorLogger(internalSensorEvent))
    }
}
