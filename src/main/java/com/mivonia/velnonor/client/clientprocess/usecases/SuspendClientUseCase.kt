/*
 * Notifies the client communicator that a package has been suspended, converting the optional
 * timeout from seconds to milliseconds, and always returns success.
 */
package com.mivonia.velnonor.client.clientprocess.usecases

import com.mivonia.velnonor.client.clientprocess.ipc.VelnonorClientCommunicator
import info.velnonor.functional.Either
import info.velnonor.functional.Failure
import info.velnonor.functional.UseCase

class SuspendClientUseCase(private val velnonorClientCommunicator: VelnonorClientCommunicator) : UseCase<UseCase.None, SuspendClientUseCase.Params>() {
    data class Params(val packageName: String, val timeout: Int?)

    override suspend fun run(params: Params): Either<Failure, None> {
        /**
         * The value is widened to Long before multiplying, so large second counts do not overflow
         * Int; for example, 30 becomes 30000L. A null timeout stays null and is passed on as null.
         */
        val timeoutInMillis = params.timeout?.let { it.toLong() * 1000 }
        velnonorClientCommunicator.onClientSuspended(params.packageName, timeoutInMillis)
        return Either.Right(None())
    }
}
