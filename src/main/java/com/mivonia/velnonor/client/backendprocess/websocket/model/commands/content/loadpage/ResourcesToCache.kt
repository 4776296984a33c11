/*
 * Groups the resources that a page load should cache into one list per resource kind, plus rotate
 * rules; each list defaults to empty.
 */
package com.mivonia.velnonor.client.backendprocess.websocket.model.commands.content.loadpage

import com.google.gson.annotations.SerializedName

/**
 * Each JSON key matches its property name exactly, so renaming a property also requires changing
 * its key.
 */
data class ResourcesToCache(
    @SerializedName("alwaysRecheckResources") val alwaysRecheckResources : List<AlwaysRecheckResource> = listOf(),
    @SerializedName("cacheOnceResources") val cacheOnceResources : List<CacheOnceResource> = listOf(),
    @SerializedName("reloadContentIfChangedResources") val reloadContentIfChangedResources : List<ReloadContentIfChangedResource> = listOf(),
    @SerializedName("rotateRules") val rotateRules : List<RotateRules> = listOf()
)
