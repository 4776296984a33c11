/*
 * Command without fields, so an instance carries no payload of its own.
 */
package com.mivonia.velnonor.client.backendprocess.websocket.model.commands.api

import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.WebSocketCommand

class UpdateCommand : WebSocketCommand
