package com.mivonia.velnonor.client.backendprocess.advancedconfiguration.model.screencontrol

import com.google.gson.annotations.SerializedName as FieldName

/**
 * All four fields are non-nullable strings, so each must be present.
 */
data class Command(
    @FieldName("action")
    val action: String,
    @FieldName("message")
    val message: String,
    @FieldName("messageType")
    val messageType: String,
    @FieldName("method")
    val method: String
)
