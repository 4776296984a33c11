/*
 * Carries the inputs for an install driven by a rule key and device name, alongside the shared
 * install parameters.
 */
package com.mivonia.velnonor.client.backendprocess.tasks.model

import com.mivonia.velnonor.client.backendprocess.features.state.DeviceState

/**
 * Only deviceState has a default, null; the other four values must always be supplied.
 */
data class InstallByRuleParams(
    override val serverUrl: String,
    override val isMoveToServer: Boolean,
    override val deviceState: DeviceState? = null,
    val installRuleKey: String,
    val deviceName: String,
) : BaseInstallParams
