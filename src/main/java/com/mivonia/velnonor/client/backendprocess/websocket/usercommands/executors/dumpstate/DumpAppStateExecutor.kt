/*
 * Handles a user command by building an app state dump from the injected provider and logging it
 * at info level through Timber; the command itself is never read.
 */
package com.mivonia.velnonor.client.backendprocess.websocket.usercommands.executors.dumpstate

import com.mivonia.velnonor.client.backendprocess.websocket.usercommands.executors.UserCommandExecutor
import com.mivonia.velnonor.client.backendprocess.websocket.usercommands.model.commands.UserCommand
import com.mivonia.velnonor.client.common.appsate.dump.AppStateDumpProvider
import timber.log.Timber

class DumpAppStateExecutor(
  private val appStateDumpProvider: AppStateDumpProvider,
) : UserCommandExecutor {


  override suspend fun execute(userCommand: UserCommand) {
    // The dump is built on every call, even when no tree is planted; only its string form is
    // skipped.
    val dump = appStateDumpProvider.createDump()
    // don't create string if tree isn't planted...
    if (Timber.treeCount > 0) {
      Timber.i(null as Throwable?, "Current app state: $dump")
    }
  }
}
