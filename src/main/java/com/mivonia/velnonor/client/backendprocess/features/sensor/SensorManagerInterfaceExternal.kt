/*
 * Lets external sensor modules, each a SensorInterface, report JSON signals, request content data
 * and look up a Config by port, type or id, or take a fallback. Every lookup is nullable, so
 * callers must handle a missing config.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor

import com.mivonia.velnonor.client.backendprocess.features.sensor.configuration.Config
import com.mivonia.velnonor.client.backendprocess.features.sensor.configuration.Type
import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.external.SensorInterface

import org.json.JSONObject

interface SensorManagerInterfaceExternal {

    fun onContentDataRequested(sender: SensorInterface)

    fun onSignal(data: JSONObject, sender: SensorInterface)

    fun getConfigurationByPort(port: String): Config?

    fun getConfigurationByType(type: Type): Config?

    fun getConfigurationById(id: String): Config?

    fun getFallbackConfiguration(): Config?
}
