/*
 * Writes a logcat dump into the log folder through the shell executor, then prunes files named
 * with the logcat prefix so only the ten most recently modified remain; both collaborators are
 * fetched lazily on first use.
 */
package com.mivonia.velnonor.client.common.usecase

import com.mivonia.velnonor.client.backendprocess.common.FileFactory
import com.mivonia.velnonor.client.common.di.AppScope

import info.velnonor.wb_tools.ToolBox
import info.velnonor.wb_tools.shell.ShellCommandExecutor

import java.io.File

import timber.log.Timber

@AppScope
class DumpLogcatUseCase(
    toolBox: ToolBox,
    fileFactory: FileFactory,
) {
    private val shellCommandExecutor: ShellCommandExecutor by lazy { toolBox.shellCommandExecutor }
    private val logFolderPath: String by lazy { fileFactory.logFileParentOrFilesDir }

    fun execute() {
        if (Timber.treeCount > 0) {
            Timber.i(null as Throwable?, "Dumping logcat after a crash!")
        }

        // A failed dump is swallowed so that the pruning below still runs.
        runCatching { shellCommandExecutor.dumpLogcat(logFolderPath) }

        // Keep only the 10 newest logcat dumps
        File(logFolderPath).listFiles()?.toList()
            ?.filter { file -> file.name.startsWith(LOGCAT_DUMP_PREFIX) }
            ?.takeIf { it.size > 10 }
            ?.sortedByDescending { it.lastModified() }
            ?.let { it.subList(10, it.size) }
            ?.forEach(File::delete)
    }

    companion object {
        /**
         * Pruning selects files by this name prefix alone, so other files in the log folder are
         * left alone.
         */
        const val LOGCAT_DUMP_PREFIX = "logcat-"
    }
}
