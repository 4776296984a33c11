/*
 * Command with no fields, so an instance carries no payload data.
 */
package com.mivonia.velnonor.client.backendprocess.websocket.model.commands.api

import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.WebSocketCommand

class GetVolumeCommand : WebSocketCommand
