/*
 * Webhook target whose url may be null; the method falls back to GET when omitted.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.lifting.model

data class Webhook(
    val url: String? = null,
    val method: String = "GET"
)
