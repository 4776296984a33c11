package com.mivonia.velnonor.client.backendprocess.deviceapi.qbic

import info.velnonor.network_core.networking.response.NetworkResponse
import kotlin.jvm.internal.Ref
import okhttp3.ResponseBody
import timber.log.Timber

/**
 * Logging the success and set the boolean to true
 * @param isSuccessFull Ref.BooleanRef
 * @param settingsKey String
 */
internal class SettingsSetSettingsOrPropValueSuccess(
        private val isSuccessFull: Ref.BooleanRef,
        private val settingsKey: String
) : (NetworkResponse.Success<ResponseBody>) -> Unit {
    override fun invoke(response: NetworkResponse.Success<ResponseBody>) {
        Timber.d("Settings value $settingsKey set!")
        // Only ever sets true and the body is ignored, so the caller must start the shared flag
        // false to detect failure.
        isSuccessFull.element = true
    }
}
