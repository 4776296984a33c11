/*
 * Holds a nullable flag and a credential list, so an unset flag stays distinct from false.
 */
package com.mivonia.velnonor.client.backendprocess.advancedconfiguration.model

data class WebViewBasicAuthenticationConfiguration(
        val enabled: Boolean?,
        val credentialList: List<Credential>
) : Configuration
