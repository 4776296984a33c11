/*
 * Four console levels, ordinals 0 to 3 in declaration order.
 */
package com.mivonia.velnonor.client.clientprocess.screens.common.console.consoleline

enum class ConsoleLinePriority {
    INFO,
    DEBUG,
    WARNING,
    ERROR
}
