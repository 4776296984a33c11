package com.mivonia.velnonor.client.backendprocess.features.cache.util.resource

import com.google.gson.Gson
import com.mivonia.velnonor.client.backendprocess.common.FileFactory
import com.mivonia.velnonor.client.backendprocess.features.schedule.cache.SavedPreCache
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.content.loadpage.ResourcesToCache
import info.velnonor.wb_tools.ToolBox
import timber.log.Timber
import java.io.File

/**
 * Keeps the resource lists of the current page (loadPageJsonFile) and of a scheduled pre-cache
 * (preCacheJsonFile) as JSON files, so they can be cached again after a cache clear or a restart.
 * A file that is missing or cannot be read gives null.
 */
class CacheResourceFileHandler(
    private val toolBox: ToolBox,
    private val fileFactory: FileFactory,
    private val gson: Gson
) {

    fun saveResourceJson(resourcesToCache: ResourcesToCache) {
        writeJson(gson.toJson(resourcesToCache), fileFactory.loadPageJsonFile)
    }

    fun loadResourcesJson(): ResourcesToCache? =
        readJson(fileFactory.loadPageJsonFile, ResourcesToCache::class.java)

    fun removeResourceJson() {
        removeFile(fileFactory.loadPageJsonFile)
    }

    fun savePreCacheJson(savedPreCache: SavedPreCache) {
        writeJson(gson.toJson(savedPreCache), fileFactory.preCacheJsonFile)
    }

    fun loadPreCacheJson(): SavedPreCache? =
        readJson(fileFactory.preCacheJsonFile, SavedPreCache::class.java)

    fun removePreCacheJson() {
        removeFile(fileFactory.preCacheJsonFile)
    }

    private fun writeJson(json: String, destination: File) {
        runCatching {
            destination.parentFile?.mkdirs()
            toolBox.fileTool.writeJsonStringToFile(json, destination)
        }.onFailure {
            Timber.w(it, "Unable to save ${destination.name}!")
        }
    }

    private fun <T> readJson(source: File, type: Class<T>): T? {
        if (!source.isFile) return null
        return runCatching {
            gson.fromJson(toolBox.fileTool.readJsonFileToString(source), type)
        }.onFailure {
            Timber.w(it, "Unable to read ${source.name}!")
        }.getOrNull()
    }

    private fun removeFile(file: File) {
        if (file.exists() && !file.delete()) {
            Timber.w("Unable to remove ${file.name}!")
        }
    }
}
