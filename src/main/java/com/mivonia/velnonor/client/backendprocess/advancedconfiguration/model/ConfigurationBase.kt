/*
 * Holds raw configuration entries as Gson JSON objects, empty by default.
 */
package com.mivonia.velnonor.client.backendprocess.advancedconfiguration.model

import com.google.gson.JsonObject

data class ConfigurationBase(
    val configuration: List<JsonObject> = listOf()
)
