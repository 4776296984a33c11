package com.mivonia.velnonor.client.backendprocess.deviceapi.sony

import unnamed.FieldName

/**
 * Serialized as a single "value" field; Any lets one body carry numbers or strings.
 */
internal data class SetSettingsValueRequestBody(@field:FieldName("value") val value: Any)
