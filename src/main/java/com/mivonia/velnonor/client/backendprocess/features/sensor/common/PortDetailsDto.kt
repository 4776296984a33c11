/*
 * Wraps a list of PortDetails in one object under the portDetails field.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.common

data class PortDetailsDto(val portDetails: List<PortDetails>)
