package com.mivonia.velnonor.client.backendprocess.deviceapi.qbic

import info.velnonor.network_core.networking.response.NetworkResponse
import kotlin.jvm.internal.Ref
import okhttp3.ResponseBody
import timber.log.Timber

/**
 * Logging the succes and set the booleans to true
 * @param isUrlFileValid Ref.BooleanRef
 * @param isSuccessFull Ref.BooleanRef
 * @param settingKey String
 * @param url String
 */
internal class SettingsSetUpdateUrlSuccess(
        private val isUrlFileValid: Ref.BooleanRef,
        private val isSuccessFull: Ref.BooleanRef,
        private val settingKey: String,
        private val url: String
) : (NetworkResponse.Success<ResponseBody>) -> Unit {
    /**
     * The response body is ignored: any successful response marks the url valid and the call
     * successful, and both shared flags only ever become true.
     */
    override fun invoke(response: NetworkResponse.Success<ResponseBody>) {
        isUrlFileValid.element = true
        isSuccessFull.element = true
        Timber.d("$settingKey url ($url) is valid!")
    }
}
