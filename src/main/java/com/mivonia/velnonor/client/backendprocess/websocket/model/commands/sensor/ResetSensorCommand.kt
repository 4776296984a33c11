package com.mivonia.velnonor.client.backendprocess.websocket.model.commands.sensor

import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.WebSocketCommand

/**
 * Has no fields: the stored sensor configuration is applied again.
 */
class ResetSensorCommand : WebSocketCommand
