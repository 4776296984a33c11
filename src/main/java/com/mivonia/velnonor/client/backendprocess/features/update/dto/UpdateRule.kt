package com.mivonia.velnonor.client.backendprocess.features.update.dto

/**
 * Data class for version download rules
 */
data class UpdateRule(
        val cron: String?,
        val versionLimit: String?
)
