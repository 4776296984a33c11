/*
 * Wraps any setting value in a JSON object under the single "value" key.
 */
package com.mivonia.velnonor.client.backendprocess.deviceapi.sony

import com.google.gson.annotations.SerializedName

internal data class SetSettingsValueRequestBody(@field:SerializedName("value") val value: Any)
