package com.mivonia.velnonor.client.backendprocess.websocket.model.commands.general

import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.WebSocketCommand

/**
 * Has no fields, so receiving this type is the whole instruction.
 */
class StartRecoveryCommand : WebSocketCommand
