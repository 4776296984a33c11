/*
 * Turns a log record into a console line of the date, two spaces and the message, keeping its
 * priority and label, then enqueues it and redraws the console.
 */
package com.mivonia.velnonor.client.clientprocess.screens.signage

import com.mivonia.velnonor.client.clientprocess.screens.common.console.consoleline.ConsoleLine
import info.velnonor.log.LogRecord

internal suspend fun SignageController.appendLogRecord(logRecord: LogRecord) {
    val s = "${logRecord.date}  ${logRecord.message}"
    val consoleLine = ConsoleLine(s, logRecord.priority, logRecord.label)
    consoleQueue.offer(consoleLine)
    updateConsole()
}
