/*
 * Forwards a displayer sensor event payload unchanged to the client communicator. It replies with
 * an empty string once the event is sent, or InvalidParameter when there is no payload.
 */
package com.mivonia.velnonor.client.clientprocess.screens.signage.webview.displayer.executor

import com.mivonia.velnonor.client.clientprocess.ipc.VelnonorClientCommunicator
import info.velnonor.functional.Either
import info.velnonor.functional.Failure
import info.velnonor.utils.extensions.empty

class TriggerSensorEventExecutor(private val velnonorClientCommunicator: VelnonorClientCommunicator) :
    DisplayerCommandExecutor {
    override suspend fun execute(data: String?): Either<Failure, String> = if (data == null) {
        Either.Left(Failure.InvalidParameter)
    } else {
        // The payload is not parsed or checked here, so any non-null string is sent, including an
        // empty one.
        velnonorClientCommunicator.sendDisplayerSensorEvent(data)
        Either.Right(String.empty)
    }
}
