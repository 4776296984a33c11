package com.mivonia.velnonor.client.backendprocess.websocket.model.commands.device

import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.WebSocketCommand

/**
 * Carries no payload; the command's type alone is the message.
 */
class UninstallCommand : WebSocketCommand
