/*
 * Fieldless WebSocketCommand whose type alone carries the request to its handler.
 */
package com.mivonia.velnonor.client.backendprocess.websocket.model.commands.device

import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.WebSocketCommand

class RestartDeviceCommand : WebSocketCommand
