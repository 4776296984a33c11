/*
 * Successful device-install outcome: whether an important resource changed, plus a content URL.
 */
package com.mivonia.velnonor.client.backendprocess.usecase

data class InstallDeviceUseCaseResult(
    val isImportantResourceChanged: Boolean,
    val contentUrl: String
)
