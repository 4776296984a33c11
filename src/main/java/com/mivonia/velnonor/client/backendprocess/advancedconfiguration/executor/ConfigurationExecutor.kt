/*
 * Common contract that lets any configuration kind be applied through one suspending call.
 */
package com.mivonia.velnonor.client.backendprocess.advancedconfiguration.executor

import com.mivonia.velnonor.client.backendprocess.advancedconfiguration.model.Configuration

interface ConfigurationExecutor {
    suspend fun execute(configuration: Configuration)
}
