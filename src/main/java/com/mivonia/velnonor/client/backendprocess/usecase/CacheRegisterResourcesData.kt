/*
 * Input for CacheRegisterResourcesUseCase, pairing a content URL with the resources to cache.
 * isEmpty looks only at contentUrl and ignores cachingData. The shared empty instance combines
 * String.empty with a default ResourcesToCache.
 */
package com.mivonia.velnonor.client.backendprocess.usecase

import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.content.loadpage.ResourcesToCache

import info.velnonor.utils.extensions.empty

data class CacheRegisterResourcesData(
    val contentUrl: String,
    val cachingData: ResourcesToCache
) {
    val isEmpty: Boolean
        get() = contentUrl.isEmpty()

    companion object {
        val empty: CacheRegisterResourcesData = CacheRegisterResourcesData(
            contentUrl = String.empty,
            cachingData = ResourcesToCache()
        )
    }
}
