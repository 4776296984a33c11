/*
 * Command holding a list of Credential entries; with no SerializedName, Gson matches the JSON key
 * credentialList.
 */
package com.mivonia.velnonor.client.backendprocess.websocket.usercommands.model.commands

class SetWebViewBasicAuthentication(
    val credentialList: List<Credential>
) : UserCommand
