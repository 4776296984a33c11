package com.mivonia.velnonor.client.backendprocess.features.cache.util.resource

import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.content.loadpage.RawCacheResource
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.content.loadpage.ResourcesToCache
import info.velnonor.wb_tools.ToolBox

/**
 * Turns the resource lists sent by the server or the page into cache resources. Each path is
 * turned into a cache URL; paths that give none (other hosts, file URLs) are dropped, and a URL
 * is kept once, under the first list that names it.
 */
class CacheResourcesParser(private val toolBox: ToolBox) {

    fun parse(resourcesToCache: ResourcesToCache): List<CacheResource> {
        val resources = LinkedHashMap<String, CacheResource>()

        addResources(resources, resourcesToCache.reloadContentIfChangedResources, CacheResourceType.RELOAD_CONTENT_IF_CHANGED)
        addResources(resources, resourcesToCache.alwaysRecheckResources, CacheResourceType.ALWAYS_RECHECK)
        addResources(resources, resourcesToCache.cacheOnceResources, CacheResourceType.CACHE_ONCE)

        return resources.values.toList()
    }

    private fun addResources(
        resources: MutableMap<String, CacheResource>,
        rawResources: List<RawCacheResource>?,
        type: CacheResourceType
    ) {
        // Gson may leave a missing list as null despite the Kotlin type.
        rawResources ?: return
        for (raw in rawResources) {
            val path: String = raw.absolutePath ?: continue
            val url = toolBox.urlTool.createCacheUrlOrNull(path) ?: continue
            if (!resources.containsKey(url)) {
                resources[url] = CacheResource(url = url, type = type)
            }
        }
    }
}
