/*
 * Unpacks a ContentChangedEvent into its separate fields and hands them to the backend's
 * onContentChangedEvent, so the backend receives the field values rather than the event object.
 */
package com.mivonia.velnonor.client.clientprocess.ipc

import com.mivonia.velnonor.client.backend.VelnonorServiceInterface
import com.mivonia.velnonor.client.backendprocess.features.sensor.report.events.ContentChangedEvent

internal class SendContentChangedEventCallback(
    private val contentChangedEvent: ContentChangedEvent,
) : (VelnonorServiceInterface) -> Unit {
    override fun invoke(backend: VelnonorServiceInterface) {
        // The arguments go in the order port, content id, page id, page name, asset type, main
        // asset name, and the backend signature depends on that order.
        backend.onContentChangedEvent(
            contentChangedEvent.sensorPort, contentChangedEvent.contentId, contentChangedEvent.pageId,
            contentChangedEvent.pageName, contentChangedEvent.assetType, contentChangedEvent.mainAssetName
        )
    }
}
