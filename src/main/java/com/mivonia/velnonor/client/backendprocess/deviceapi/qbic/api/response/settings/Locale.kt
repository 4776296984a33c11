/*
 * Gson model of settings that holds one Boolean per locale code, with each field read from its
 * JSON key, such as "en_US", through its SerializedName annotation.
 */
package com.mivonia.velnonor.client.backendprocess.deviceapi.qbic.api.response.settings

import com.google.gson.annotations.SerializedName

/**
 * Gson fills these fields by reflection rather than through Kotlin's constructor checks, so a key
 * missing from the JSON leaves its Boolean false.
 */
data class Locale(
    @SerializedName("ca_ES") val caES: Boolean,
    @SerializedName("da_DK") val daDK: Boolean,
    @SerializedName("de_DE") val deDE: Boolean,
    @SerializedName("en_AU") val enAU: Boolean,
    @SerializedName("en_GB") val enGB: Boolean,
    @SerializedName("en_US") val enUS: Boolean,
    @SerializedName("es_ES") val esES: Boolean,
    @SerializedName("fr_FR") val frFR: Boolean,
    @SerializedName("it_IT") val itIT: Boolean,
    @SerializedName("ja_JP") val jaJP: Boolean,
    @SerializedName("ko_KR") val koKR: Boolean,
    @SerializedName("pt_PT") val ptPT: Boolean,
    @SerializedName("ru_RU") val ruRU: Boolean,
    @SerializedName("zh_CN") val zhCN: Boolean,
    @SerializedName("zh_TW") val zhTW: Boolean
)
