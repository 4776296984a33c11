/*
 * Captures the value from a successful get-value response as a string into a shared Ref holder,
 * for the caller to read after the callback.
 */
package com.mivonia.velnonor.client.backendprocess.deviceapi.qbic

import com.mivonia.velnonor.client.backendprocess.deviceapi.qbic.api.response.GetValueResponseBody
import info.velnonor.network_core.networking.response.NetworkResponse
import kotlin.jvm.internal.Ref

private class SettingsValueResponseHandler(private val resValue: Ref.ObjectRef<String?>) :
    (NetworkResponse.Success<GetValueResponseBody>) -> Unit {

    override fun invoke(response: NetworkResponse.Success<GetValueResponseBody>) {
        // A null value leaves the holder untouched, so it keeps the caller's earlier value. A
        // non-null value is turned into a string with toString.
        response.body.value?.let {
            resValue.element = it.toString()
        }
    }

}
