/*
 * Shared shape for LiftUp and PutDown: an optional event name and an optional webhook.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.lifting.model

interface LiftEvent {
    val event: String?
    val webhook: Webhook?
}
