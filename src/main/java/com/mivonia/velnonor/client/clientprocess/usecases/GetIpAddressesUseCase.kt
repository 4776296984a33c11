/*
 * Joins the local IP addresses using params as the separator. For example, addresses A and B with
 * params "; " give "A; B", and no addresses give an empty result.
 */
package com.mivonia.velnonor.client.clientprocess.usecases

import info.velnonor.functional.Either
import info.velnonor.functional.Failure
import info.velnonor.functional.UseCase
import info.velnonor.utils.extensions.getLocalIpAddresses

class GetIpAddressesUseCase : UseCase<String, String>() {

    override suspend fun run(params: String): Either<Failure, String> {
        return Either.Right(getLocalIpAddresses().joinToString(params))
    }
}
