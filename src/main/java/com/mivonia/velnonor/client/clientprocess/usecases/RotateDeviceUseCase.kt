/*
 * Rotates the device by passing the Int parameter unchanged to DeviceManager.rotate, running
 * through the shared UseCase base class with an Int input and no meaningful output.
 */
package com.mivonia.velnonor.client.clientprocess.usecases

import com.mivonia.velnonor.client.backendprocess.deviceapi.DeviceManager
import info.velnonor.functional.Either
import info.velnonor.functional.Either.Right
import info.velnonor.functional.Failure
import info.velnonor.functional.UseCase
import info.velnonor.functional.UseCase.None

class RotateDeviceUseCase (
    private val deviceManager: DeviceManager
) : UseCase<None, Int>() {

    override suspend fun run(params: Int): Either<Failure, None> {
        // Right(None) is returned whenever rotate returns normally, so an exception from rotate is
        // not turned into a Failure here.
        deviceManager.rotate(params)
        return Right(None())
    }
}
