/*
 * Command payload carrying a data source id from the "datasourceId" key, which the Kotlin property
 * spells dataSourceId and which may be null.
 */
package com.mivonia.velnonor.client.backendprocess.websocket.model.commands.content

import com.google.gson.annotations.SerializedName
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.WebSocketCommand

data class SetDeviceDataSourceCommand(
    @SerializedName("datasourceId") val dataSourceId : String?
) : WebSocketCommand
