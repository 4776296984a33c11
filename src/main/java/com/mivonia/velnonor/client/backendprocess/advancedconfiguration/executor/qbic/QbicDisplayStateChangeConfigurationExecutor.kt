/*
 * Turns a display-state command string into a numeric command type and stores it in the
 * QbicController settings, skipping unknown commands.
 */
package com.mivonia.velnonor.client.backendprocess.advancedconfiguration.executor.qbic

import com.mivonia.velnonor.client.backendprocess.advancedconfiguration.executor.ConfigurationExecutor
import com.mivonia.velnonor.client.backendprocess.advancedconfiguration.model.Configuration
import com.mivonia.velnonor.client.backendprocess.advancedconfiguration.model.qbic.QbicDisplayStateChangeConfiguration
import com.mivonia.velnonor.client.backendprocess.deviceapi.qbic.QbicController
import timber.log.Timber

class QbicDisplayStateChangeConfigurationExecutor(
    private val qbicController: QbicController
): ConfigurationExecutor {

    companion object {
        private const val TYPE_HDMI = "hdmi"
        private const val TYPE_CEC  = "cec"
    }

    override suspend fun execute(configuration: Configuration) {
        val qbicDisplayStateChangeConfiguration = configuration as QbicDisplayStateChangeConfiguration
        // Matching is exact and case-sensitive: "cec" gives 0 and "hdmi" gives 1, so "HDMI" falls
        // to the else branch.
        val type = when (qbicDisplayStateChangeConfiguration.command) {
            TYPE_CEC -> 0
            TYPE_HDMI -> 1
            else -> {
                // Logs only when a Timber tree is planted; either way the early return leaves the
                // stored setting untouched.
                if (Timber.treeCount > 0) {
                    Timber.e(null as Throwable?, "Wrong Display state command type!")
                }
                return
            }
        }
        qbicController.settings.setDisplayStateCommandType(type)
    }
}
