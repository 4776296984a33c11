/*
 * Turns the configured WebView basic-auth credentials into encoded values paired with their
 * domains and stores them as JSON in temporary properties. When the configuration is disabled, the
 * stored credentials are cleared instead.
 */
package com.mivonia.velnonor.client.backendprocess.advancedconfiguration.executor

import android.util.Base64
import com.google.gson.Gson
import com.mivonia.velnonor.client.backendprocess.advancedconfiguration.model.Configuration
import com.mivonia.velnonor.client.backendprocess.advancedconfiguration.model.WebViewBasicAuthenticationConfiguration
import com.mivonia.velnonor.client.clientprocess.screens.signage.webview.BasicAuthCredential
import com.mivonia.velnonor.client.clientprocess.screens.signage.webview.BasicAuthCredentials
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences
import timber.log.Timber
import java.nio.charset.StandardCharsets

class WebViewBasicAuthenticationConfigurationExecutor(
    private val gson: Gson,
    private val preferences: VelnonorPreferences
) : ConfigurationExecutor {

    override suspend fun execute(configuration: Configuration) {
        configuration as WebViewBasicAuthenticationConfiguration
        // Clearing stores null rather than an empty list and returns before any encoding.
        if (configuration.enabled == false) {
            preferences.temporaryProperties.setWebViewBasicAuth(null)
            return
        }
        // Each credential becomes userName:password in UTF-8, then Base64 without line breaks. For
        // example, a and b give a:b and then YTpi. Any exception is logged and leaves the stored
        // value unchanged.
        runCatching {
            configuration.credentialList.map { credential ->
                BasicAuthCredential(
                    Base64.encodeToString(
                        "${credential.userName}:${credential.password}".toByteArray(StandardCharsets.UTF_8), Base64.NO_WRAP
                    )!!,
                    domain = credential.domain
                )
            }.let {
                BasicAuthCredentials(it)
            }.let {
                gson.toJson(it)
            }.let { preferences.temporaryProperties.setWebViewBasicAuth(it) }
        }.onFailure { Timber.e(it) }
    }
}
