/*
 * RawCacheResource kind whose only field, its path, maps to the "absolutePath" JSON key.
 */
package com.mivonia.velnonor.client.backendprocess.websocket.model.commands.content.loadpage

import com.google.gson.annotations.SerializedName

data class ReloadContentIfChangedResource(
    @SerializedName("absolutePath") override val absolutePath: String
) : RawCacheResource
