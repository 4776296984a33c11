package com.mivonia.velnonor.client.backendprocess.tasks.model

import com.mivonia.velnonor.client.backendprocess.features.state.DeviceState

/**
 * Parameter needed for install task
 */
data class InstallParams(
    /**
     * The server URL
     */
    override val serverUrl: String,
    /**
     * Whether the install moves to the server.
     */
    override val isMoveToServer: Boolean = false,
    /**
     * The device state
     */
    override val deviceState: DeviceState? = null,
): BaseInstallParams
