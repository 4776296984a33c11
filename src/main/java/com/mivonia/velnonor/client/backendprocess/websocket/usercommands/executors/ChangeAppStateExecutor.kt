/*
 * Enables or disables an app by package name through the shell executor. Only when that call
 * reports success does it wait ten seconds and reboot the device.
 */
package com.mivonia.velnonor.client.backendprocess.websocket.usercommands.executors

import com.mivonia.velnonor.client.backendprocess.websocket.usercommands.model.commands.ChangeAppState
import com.mivonia.velnonor.client.backendprocess.websocket.usercommands.model.commands.UserCommand
import info.velnonor.wb_tools.ToolBox
import kotlinx.coroutines.delay
import timber.log.Timber

class ChangeAppStateExecutor(private val toolBox: ToolBox) : UserCommandExecutor {

    /**
     * Resolved on first use, so the tool box is not touched for rejected package names.
     */
    private val shellCommandExecutor by lazy { toolBox.shellCommandExecutor }

    /**
     * Requires dot-separated segments that each start with a letter: com.example.app passes, while
     * 1app, com..app, or names containing spaces or semicolons fail before reaching the shell.
     */
    private val packageNamePattern = Regex("^[A-Za-z][A-Za-z0-9_]*(\\.[A-Za-z][A-Za-z0-9_]*)*$")

    override suspend fun execute(userCommand: UserCommand) {
        val appStateCommand = userCommand as ChangeAppState
        if (!packageNamePattern.matches(appStateCommand.packageName)) {
            Timber.w("Unable to change the state of ${appStateCommand.packageName}: invalid package name!")
            return
        }
        val result = if (appStateCommand.state) {
            shellCommandExecutor.enableApp(appStateCommand.packageName, true)
        } else {
            shellCommandExecutor.disableApp(appStateCommand.packageName, true)
        }

        if (result) {
            Timber.i("Changed the state of ${appStateCommand.packageName} to ${if (appStateCommand.state) "enabled" else "disabled"}! The device will be rebooted in 10 seconds!")
            // The delay suspends rather than blocks, but execute does not return until after the
            // reboot has been requested.
            delay(10_000)
            shellCommandExecutor.reboot()
        } else {
            Timber.w("Unable to change the state of ${appStateCommand.packageName} to ${if (appStateCommand.state) "enabled" else "disabled"}!")
        }
    }
}
