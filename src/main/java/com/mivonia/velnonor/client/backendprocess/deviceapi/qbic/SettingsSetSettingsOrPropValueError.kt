/*
 * Logs a failed settings or property write as a warning, with the status code and error detail
 * taken from the typed API error body.
 */
package com.mivonia.velnonor.client.backendprocess.deviceapi.qbic

import com.mivonia.velnonor.client.backendprocess.deviceapi.qbic.api.response.QbicErrorResponseBody
import info.velnonor.network_core.networking.response.NetworkResponse
import timber.log.Timber

/**
 * Logging the error
 */
internal object SettingsSetSettingsOrPropValueError :
        (NetworkResponse.ApiError<QbicErrorResponseBody>) -> Unit {
    /**
     * Unlike the success handlers, this one sets no result flag.
     */
    override fun invoke(error: NetworkResponse.ApiError<QbicErrorResponseBody>) {
        Timber.w("Something happened:\ncode: ${error.code}\ndetail: ${error.body.errorDetails}")
    }
}
