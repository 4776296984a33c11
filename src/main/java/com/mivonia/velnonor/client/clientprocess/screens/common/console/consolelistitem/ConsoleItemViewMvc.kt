/*
 * View object for one console row. Recycling means one instance is bound to many lines in turn.
 */
package com.mivonia.velnonor.client.clientprocess.screens.common.console.consolelistitem

import com.mivonia.velnonor.client.clientprocess.screens.common.console.consoleline.ConsoleLine
import info.velnonor.wb_mvc.ViewMvc

interface ConsoleItemViewMvc : ViewMvc {
    fun bindConsoleLine(line: ConsoleLine)
}
