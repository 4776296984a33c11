package com.mivonia.velnonor.client.backendprocess.tasks.model

import com.mivonia.velnonor.client.backendprocess.features.state.DeviceState

/**
 * Common install parameters implemented by both InstallParams and InstallByRuleParams.
 */
interface BaseInstallParams {
    /**
     * The server URL
     */
    val serverUrl: String

    /**
     * Whether the install moves to the server.
     */
    val isMoveToServer: Boolean

    /**
     * The device state
     */
    val deviceState: DeviceState?
}
