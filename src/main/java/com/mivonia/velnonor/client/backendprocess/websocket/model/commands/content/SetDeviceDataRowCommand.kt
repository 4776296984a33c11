/*
 * Command payload naming a data row by its "dataRowId" key; Kotlin callers that omit it get an
 * empty string.
 */
package com.mivonia.velnonor.client.backendprocess.websocket.model.commands.content

import com.google.gson.annotations.SerializedName
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.WebSocketCommand

data class SetDeviceDataRowCommand(
    @SerializedName("dataRowId") val dataRowId : String = ""
) : WebSocketCommand
