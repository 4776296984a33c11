/*
 * Command with no fields, so its type alone carries the request.
 */
package com.mivonia.velnonor.client.backendprocess.websocket.usercommands.model.commands

class DumpAppState: UserCommand
