package com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.common

/**
 * Tag interface
 */
interface InternalSensorConfig
