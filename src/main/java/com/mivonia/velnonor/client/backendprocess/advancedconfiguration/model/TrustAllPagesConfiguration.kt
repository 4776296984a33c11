/*
 * Immutable single-flag value, compared by content, passed around as a Configuration.
 */
package com.mivonia.velnonor.client.backendprocess.advancedconfiguration.model

data class TrustAllPagesConfiguration(
    val enabled: Boolean
) : Configuration
