/*
 * Runs a backend call once the communicator reports ready. On any failure other than cancellation,
 * it logs the error, unbinds and passes the same block to rebindAndRetry.
 */
package com.mivonia.velnonor.client.clientprocess.ipc

import com.mivonia.velnonor.client.backend.VelnonorServiceInterface
import kotlin.coroutines.cancellation.CancellationException
import timber.log.Timber

internal class CallBackendProcessRetry(
    private val communicator: VelnonorClientCommunicator,
    private val wsi: VelnonorServiceInterface?,
    private val block: Function1<VelnonorServiceInterface, Unit>
) {
    suspend fun execute() {
        try {
            communicator.waitForReadyState()
            // A missing service is skipped without retrying
            if (wsi != null) {
                block(wsi)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Timber.e(e)
            communicator.unBindBackendService()
            communicator.rebindAndRetry(wsi, 0, block)
        }
    }
}
