package com.mivonia.velnonor.client.backendprocess.features.sensor.common

/**
 * The sensors of a configuration entry as the server sends them: a raw JSON array, passed on to
 * the sensor unchanged (see SensorConfigDto).
 */
typealias SensorList = com.google.gson.JsonArray
