/*
 * Wraps a nullable list of generic reader rules in their raw form, with each regex still text.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.modules.external.generic

data class GenericConfig(
    val rules: List<GenericReaderSettingsDto>?
)
