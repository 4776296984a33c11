/*
 * Maps one keyboard emulator rule from JSON, with each property bound to the key given in its
 * SerializedName. The nullable fields may be left out of the JSON and then stay null. The type
 * field is decoded as a KeyboardEmulatorType enum constant.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.keyboard

import com.google.gson.annotations.SerializedName
import com.mivonia.velnonor.client.clientprocess.features.keyboard.KeyboardEmulatorType

/**
 * Gson does not check Kotlin nullability, so a missing key can leave even a non-null String field
 * null. A missing Boolean key reads as false.
 */
data class KeyboardEmulatorRule(
    @SerializedName("eol")
    val eol: String,

    @SerializedName("defaultEvent")
    val defaultEvent: String,

    @SerializedName("format")
    val format: String,

    @SerializedName("defaultId")
    val defaultId: String?,

    @SerializedName("reportUrl")
    val reportUrl: String?,

    @SerializedName("target")
    val target: String,

    @SerializedName("timeout")
    val timeout: Int?,

    @SerializedName("type")
    val type: KeyboardEmulatorType,

    @SerializedName("pattern")
    val pattern: String?,

    @SerializedName("idGroupIndex")
    val idGroupIndex: Int?,

    @SerializedName("eventGroupIndex")
    val eventGroupIndex: Int?,

    @SerializedName("valueGroupIndex")
    val valueGroupIndex: Int?,

    @SerializedName("ignoreModifiers")
    val ignoreModifiers: Boolean,

    @SerializedName("onlyMatchOnTimeout")
    val onlyMatchOnTimeout: Boolean
)
