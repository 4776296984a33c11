/*
 * Forwards cache requests from the client side to use cases taken from the factory, adding no
 * logic of its own: video URL lists go to the download use case, single URLs go to the file-system
 * lookup, and web resource requests with headers go to the response builder.
 */
package com.mivonia.velnonor.client.clientprocess.common.cache

import android.webkit.WebResourceResponse
import com.mivonia.velnonor.client.clientprocess.usecases.ClientUseCaseFactory
import okhttp3.Headers

class ClientCacheManager(
    private val clientUseCaseFactory: ClientUseCaseFactory
) {

    suspend fun downloadMissingVideoAndReturnValidUrl(videoUri: List<String>): List<String> {
        return clientUseCaseFactory.downloadMissingVideoUseCase.downloadAndReturnUri(videoUri)
    }

    suspend fun getVideoUri(unvalidatedUrl: String): String? {
        return clientUseCaseFactory.getVideoUriUseCase.getVideoUriFromFileSystem(unvalidatedUrl)
    }

    fun processWebResource(unvalidatedUrl: String, requestHeaders: Headers): WebResourceResponse? {
        return clientUseCaseFactory.processWebResourceUseCase.process(unvalidatedUrl, requestHeaders)
    }

}
