/*
 * Results of a cache resource check, with an extension that picks out failures of the file content
 * itself.
 */
package com.mivonia.velnonor.client.backendprocess.features.cache.util.validate

enum class ResourceValidityState {
    VALID,
    NOT_VALID_DATE,
    NOT_VALID_SIZE_HIGHER,
    NOT_VALID_SIZE_LOWER,
    NOT_VALID_HASH
}

/**
 * True only for the size and hash failures. VALID and NOT_VALID_DATE give false.
 */
fun ResourceValidityState.isFileInvalid() = when (this) {
    ResourceValidityState.NOT_VALID_SIZE_LOWER,
    ResourceValidityState.NOT_VALID_SIZE_HIGHER,
    ResourceValidityState.NOT_VALID_HASH -> true
    else -> false
}
