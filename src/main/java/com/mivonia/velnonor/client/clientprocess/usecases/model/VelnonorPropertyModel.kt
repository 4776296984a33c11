/*
 * Bundles a label with optional getter and setter callbacks for one boolean property, plus a
 * default value and an enabled flag; both callbacks may be null.
 */
package com.mivonia.velnonor.client.clientprocess.usecases.model

import info.velnonor.utils.extensions.getEmpty

data class VelnonorPropertyModel(
    val getProperty: ((Boolean) -> Boolean)? = null,
    val setProperty: ((value: Boolean) -> Unit)? = null,
    val label: String = String.getEmpty(),
    val defaultValue: Boolean = false,
    val isEnabled: Boolean = false
)
