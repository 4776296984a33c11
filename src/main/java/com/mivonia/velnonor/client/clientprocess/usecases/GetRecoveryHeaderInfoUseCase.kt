/*
 * Builds the header for a recovery screen from stored device properties and a lookup of the
 * device's IP addresses. run moves to the background dispatcher, reads the device name, or the
 * activation code when no name is stored, and the backend URL. It then waits for the IP lookup to
 * finish before wrapping everything in a successful result.
 */
package com.mivonia.velnonor.client.clientprocess.usecases

import com.mivonia.velnonor.client.clientprocess.usecases.model.RecoveryHeader
import com.mivonia.velnonor.client.common.BackgroundDispatcher.Background
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences
import info.velnonor.functional.Either
import info.velnonor.functional.Failure
import info.velnonor.functional.UseCase
import info.velnonor.utils.extensions.empty
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

class GetRecoveryHeaderInfoUseCase(
    private val velnonorPreferences: VelnonorPreferences,
    private val getIpAddressesUseCase: GetIpAddressesUseCase
) : UseCase<RecoveryHeader, UseCase.None>() {
    override suspend fun run(params: None): Either<Failure, RecoveryHeader> = withContext(Dispatchers.Background) {
        val deviceProperties = velnonorPreferences.deviceProperties
        val name = deviceProperties.deviceName
        // installed is true only when a device name is stored; otherwise the activation code is
        // shown in its place.
        val byActivationCode = name != null
        val deviceName = name ?: deviceProperties.getActivationCode(String.empty)
        val backendUrl = deviceProperties.getBackendUrl(String.empty)
        // ips stays empty when the lookup fails, because only a right value overwrites it.
        var ips = String.empty
        // Waits until the IP address lookup started in this scope has completed
        coroutineScope {
            getIpAddressesUseCase.execute(",\n", this) { result ->
                result.rightOrNull?.let { newIps ->
                    ips = newIps
                }
            }
        }
        // logoUrl appends a fixed path to backendUrl, so an empty backend URL yields a bare
        // relative path.
        return@withContext Either.Right(
            RecoveryHeader(
                logoUrl = backendUrl + "/public-api/whiteLabel/resolve/wbd_logo2.png",
                deviceName = deviceName,
                installed = byActivationCode,
                serverAddress = backendUrl,
                ipAddresses = ips
            )
        )
    }
}
