/*
 * Turns an upload-log websocket command into an UploadLogTask run, using the command's
 * subscription id and two inclusion flags.
 */
package com.mivonia.velnonor.client.backendprocess.websocket.executors.api

import com.mivonia.velnonor.client.backendprocess.tasks.TaskFactory
import com.mivonia.velnonor.client.backendprocess.tasks.UploadLogTask
import com.mivonia.velnonor.client.backendprocess.websocket.executors.WebSocketCommandExecutor
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.WebSocketCommand
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.api.UploadLogCommand

class UploadLogExecutor(
    private val taskFactory: TaskFactory
) : WebSocketCommandExecutor {
    /**
     * A command that is not an UploadLogCommand makes this cast throw ClassCastException.
     */
    override suspend fun execute(webSocketCommand: WebSocketCommand) {
        (webSocketCommand as UploadLogCommand).let {

            // Each flag is set when either of its two command fields is true. For example,
            // includeLogcat false with systemLog true still requests the log, and the bug report
            // flag works the same way from includeBugReport and systemReport.
            taskFactory.uploadLogTask.execute(
                UploadLogTask.UploadLog(
                    it.subscriptionId,
                    it.includeLogcat || it.systemLog,
                    it.includeBugReport || it.systemReport
                ))

        }

    }
}
