/*
 * Asks the client communicator to save the log and hands its Boolean result back through the
 * UseCase base class, which takes no input (None).
 */
package com.mivonia.velnonor.client.clientprocess.usecases

import com.mivonia.velnonor.client.clientprocess.ipc.VelnonorClientCommunicator
import info.velnonor.functional.Either
import info.velnonor.functional.Either.Right
import info.velnonor.functional.Failure
import info.velnonor.functional.UseCase
import info.velnonor.functional.UseCase.None

class SaveLogUseCase (
    private val velnonorClientCommunicator: VelnonorClientCommunicator
) : UseCase<Boolean, None>() {

    override suspend fun run(params: None): Either<Failure, Boolean> {
        // The Boolean is wrapped in Right whether it is true or false, so callers must read the
        // value, not the Either side, to tell that a save failed.
        val result = velnonorClientCommunicator.saveLog()
        return Right(result)
    }
}
