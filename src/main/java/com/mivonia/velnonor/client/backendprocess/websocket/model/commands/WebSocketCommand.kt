/*
 * Empty interface with no members, shared as a common type by the command classes.
 */
package com.mivonia.velnonor.client.backendprocess.websocket.model.commands

interface WebSocketCommand
