package com.mivonia.velnonor.client.backendprocess.websocket.model.commands.ui

import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.WebSocketCommand

/**
 * Has no fields: the client takes one high-resolution preview.
 */
class TakeHighResPreviewCommand : WebSocketCommand
