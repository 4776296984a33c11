/*
 * Marker interface with no members, letting the command types be handled under one type.
 */
package com.mivonia.velnonor.client.backendprocess.websocket.usercommands.model.commands

interface UserCommand
