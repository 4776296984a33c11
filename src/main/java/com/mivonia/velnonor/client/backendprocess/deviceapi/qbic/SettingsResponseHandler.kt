/*
 * Captures the body of a successful settings response into a shared Ref holder, so the caller can
 * read it after the callback has run.
 */
package com.mivonia.velnonor.client.backendprocess.deviceapi.qbic

import com.mivonia.velnonor.client.backendprocess.deviceapi.qbic.api.response.settings.QbicSettingsResponseBody
import info.velnonor.network_core.networking.response.NetworkResponse
import kotlin.jvm.internal.Ref

private class SettingsResponseHandler(private val resSettings: Ref.ObjectRef<QbicSettingsResponseBody?>) :
    (NetworkResponse.Success<QbicSettingsResponseBody>) -> Unit {

    override fun invoke(response: NetworkResponse.Success<QbicSettingsResponseBody>) {
        // Each success overwrites the earlier value. If no success arrives, the holder keeps
        // whatever the caller put in it at the start.
        resSettings.element = response.body
    }

}
