package com.mivonia.velnonor.client.backendprocess.deviceapi.qbic.api.response.settings

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Each JSON key is a locale code mapped to a flag. No field is nullable or has a default, so all
 * fifteen keys are needed to build an instance.
 */
data class Locale(
    @JsonName("ca_ES") val caES: Boolean,
    @JsonName("da_DK") val daDK: Boolean,
    @JsonName("de_DE") val deDE: Boolean,
    @JsonName("en_AU") val enAU: Boolean,
    @JsonName("en_GB") val enGB: Boolean,
    @JsonName("en_US") val enUS: Boolean,
    @JsonName("es_ES") val esES: Boolean,
    @JsonName("fr_FR") val frFR: Boolean,
    @JsonName("it_IT") val itIT: Boolean,
    @JsonName("ja_JP") val jaJP: Boolean,
    @JsonName("ko_KR") val koKR: Boolean,
    @JsonName("pt_PT") val ptPT: Boolean,
    @JsonName("ru_RU") val ruRU: Boolean,
    @JsonName("zh_CN") val zhCN: Boolean,
    @JsonName("zh_TW") val zhTW: Boolean
)
