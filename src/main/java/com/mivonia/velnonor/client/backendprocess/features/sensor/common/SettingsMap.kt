package com.mivonia.velnonor.client.backendprocess.features.sensor.common

/**
 * The settings of a configuration entry as raw JSON: an object for most types, an array of rules
 * in the legacy format. Each controller parses it into its own config class with Gson.
 */
typealias SettingsMap = com.google.gson.JsonElement
