/*
 * Internal sensor config for an HTTP server, in which the credentials and the port may each be
 * null.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.http.config

import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.common.InternalSensorConfig

data class HttpServerConfig(
    val authCredentials: AuthCredentials?,
    val port: Int?
) : InternalSensorConfig
