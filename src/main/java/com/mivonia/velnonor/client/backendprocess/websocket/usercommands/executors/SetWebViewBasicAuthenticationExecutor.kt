package com.mivonia.velnonor.client.backendprocess.websocket.usercommands.executors

import android.util.Base64
import com.google.gson.Gson
import com.mivonia.velnonor.client.backendprocess.websocket.usercommands.model.commands.SetWebViewBasicAuthentication
import com.mivonia.velnonor.client.backendprocess.websocket.usercommands.model.commands.UserCommand
import com.mivonia.velnonor.client.clientprocess.screens.signage.webview.BasicAuthCredential
import com.mivonia.velnonor.client.clientprocess.screens.signage.webview.BasicAuthCredentials
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences
import java.nio.charset.Charset
import timber.log.Timber

class SetWebViewBasicAuthenticationExecutor(
    private val gson: Gson,
    private val velnonorPreferences: VelnonorPreferences
) : UserCommandExecutor {

    override suspend fun execute(userCommand: UserCommand) {
        // The cast sits outside runCatching, so a command of the wrong type throws to the caller
        // instead of being logged.
        val command = userCommand as SetWebViewBasicAuthentication

        kotlin.runCatching {

            val basicAuthCredentialList = mutableListOf<BasicAuthCredential>()

            command.credentialList.forEach {
                // Encodes "user:password" as UTF-8 and then Base64 without line breaks, e.g. "a:b"
                // becomes "YTpi".
                val basicAuth = Base64.encodeToString("${it.userName}:${it.password}".toByteArray(Charset.forName("UTF-8")), Base64.NO_WRAP)

                basicAuthCredentialList.add(
                    BasicAuthCredential(basicAuth, it.domain)
                )
            }

            // Replaces the whole stored list, and an empty command stores an empty list.
            velnonorPreferences.temporaryProperties.setWebViewBasicAuth(gson.toJson(BasicAuthCredentials(basicAuthCredentialList)))
        }.onFailure {
            Timber.e(it)
        }
    }
}
