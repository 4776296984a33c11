/*
 * Function object that hands each content-changed event unchanged to its controller, usable
 * wherever such a callback is expected.
 */
package com.mivonia.velnonor.client.clientprocess.screens.signage

import com.mivonia.velnonor.client.backendprocess.features.sensor.report.events.ContentChangedEvent

internal class ContentChangedHandler(private val controller: SignageController) :
    (ContentChangedEvent) -> Unit {

    override fun invoke(event: ContentChangedEvent) {
        controller.onContentDataChanged(event)
    }

}
