package com.mivonia.velnonor.client.clientprocess.usecases.model

import info.velnonor.utils.extensions.getEmpty

/**
 * Both accessors default to null, so callers must null-check before invoking them.
 */
data class VelnonorPropertyModel(
    val getProperty: ((Any) -> Any)? = null,
    val setProperty: ((value: Any) -> Unit)? = null,
    val label: String = String.getEmpty(),
    val defaultValue: Boolean = false,
    val isEnabled: Boolean = false
)
