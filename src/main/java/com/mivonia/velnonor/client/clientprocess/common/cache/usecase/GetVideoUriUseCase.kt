/*
 * Asks the communicator for a video's URI on the IO dispatcher and returns it, or returns null
 * when the communicator gives none.
 */
package com.mivonia.velnonor.client.clientprocess.common.cache.usecase

import com.mivonia.velnonor.client.clientprocess.ipc.VelnonorClientCommunicator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetVideoUriUseCase(
    private val velnonorClientCommunicator: VelnonorClientCommunicator
) {

    suspend fun getVideoUriFromFileSystem(unvalidatedUrl: String): String? {
        return withContext(Dispatchers.IO){
            velnonorClientCommunicator.getVideoUriFromCache(unvalidatedUrl)
        }
    }

}
