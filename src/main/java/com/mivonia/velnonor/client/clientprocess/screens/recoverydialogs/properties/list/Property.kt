/*
 * Holds one toggleable row's label, checked and enabled state, plus optional preference accessors.
 */
package com.mivonia.velnonor.client.clientprocess.screens.recoverydialogs.properties.list

data class Property(
    val getPreference: ((Boolean) -> Boolean)?,
    val setPreference: ((Boolean) -> Unit)?,
    val label: String,
    val isChecked: Boolean,
    val isEnabled: Boolean,
)
