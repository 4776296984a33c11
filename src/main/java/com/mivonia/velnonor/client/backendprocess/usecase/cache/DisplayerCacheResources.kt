/*
 * Gson-mapped pair of the resources to cache and their rotate rules. SerializedName fixes the JSON
 * keys, so renaming the properties does not change the format. The empty-list default applies when
 * the object is built in Kotlin.
 */
package com.mivonia.velnonor.client.backendprocess.usecase.cache

import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.content.loadpage.CacheOnceResource
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.content.loadpage.RotateRules

import com.google.gson.annotations.SerializedName

data class DisplayerCacheResources(
    @SerializedName("cachedResources")
    val cachedResources: List<CacheOnceResource>,
    @SerializedName("rotateRules")
    val rotateRules: List<RotateRules> = emptyList()
)
