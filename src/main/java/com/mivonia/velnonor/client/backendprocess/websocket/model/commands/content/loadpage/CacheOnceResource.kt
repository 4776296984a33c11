/*
 * RawCacheResource kind that maps the interface's path to the "absolutePath" JSON key.
 */
package com.mivonia.velnonor.client.backendprocess.websocket.model.commands.content.loadpage

import com.google.gson.annotations.SerializedName

data class CacheOnceResource(
    @SerializedName("absolutePath") override val absolutePath: String
) : RawCacheResource
