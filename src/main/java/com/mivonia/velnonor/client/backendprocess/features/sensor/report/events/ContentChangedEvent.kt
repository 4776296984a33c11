/*
 * Holds six read-only strings for a sensor port, content, page and asset; data-class equality
 * compares all six.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.report.events

data class ContentChangedEvent(
    val sensorPort: String,
    val contentId: String,
    val pageId: String,
    val pageName: String,
    val assetType: String,
    val mainAssetName: String,
)
