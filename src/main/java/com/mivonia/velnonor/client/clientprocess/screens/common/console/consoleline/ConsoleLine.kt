/*
 * Immutable console row: text, numeric priority and Label, all compared by equality.
 */
package com.mivonia.velnonor.client.clientprocess.screens.common.console.consoleline

import info.velnonor.log.Label

data class ConsoleLine(
    val text: String,
    val priority: Int,
    val label: Label
)
