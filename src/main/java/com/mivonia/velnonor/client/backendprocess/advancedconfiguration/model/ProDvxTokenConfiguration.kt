/*
 * Not a data class, so equals compares identity; holds a nullable flag and a token.
 */
package com.mivonia.velnonor.client.backendprocess.advancedconfiguration.model

class ProDvxTokenConfiguration(
    val enabled: Boolean?,
    val token: String
): Configuration
