/*
 * Input for the JSON caching use case; storeResourceJson also saves the resource JSON.
 */
package com.mivonia.velnonor.client.backendprocess.usecase.cache

import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.content.loadpage.ResourcesToCache

data class ProcessCacheResourcesFromJsonData(
    val resourcesToCache: ResourcesToCache,
    val storeResourceJson: Boolean
)
