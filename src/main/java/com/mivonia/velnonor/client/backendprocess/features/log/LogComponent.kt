/*
 * Builds one zip of application, app-state and device logs for export. getZip collects rotated
 * velnonor log files from the logging directory, adds a freshly written app-state dump and the
 * device logs, then passes them with Logging.logArchives to Zip.zipIntoArchive, writing a file
 * beside the current log path. Afterwards, cleanUpLogs deletes the logcat, bugreport and appState
 * files from that directory, so each export creates them anew.
 */
package com.mivonia.velnonor.client.backendprocess.features.log

import com.mivonia.utils.tools.Zip
import com.mivonia.velnonor.client.backendprocess.common.FileFactory
import com.mivonia.velnonor.client.backendprocess.deviceapi.DeviceManager
import com.mivonia.velnonor.client.common.appsate.dump.AppStateDumpProvider
import info.velnonor.log.Logging
import java.io.File
import timber.log.Timber

class LogComponent(private val fileFactory: FileFactory, private val appStateDumpProvider: AppStateDumpProvider, private val deviceManager: DeviceManager) {
    private fun cleanUpLogs() {

        // listFiles returns null when the directory is missing or unreadable, and then nothing is
        // deleted. File equality compares paths, so a factory file is removed only if its path
        // matches the listed child exactly.
        File(Logging.fileParent).listFiles()?.filter {
            it == fileFactory.getLogcatFile() ||
                    it == fileFactory.getBugreportFile() ||
                    it.name == "appState.log"
        }?.forEach {
            it.delete()
        }
    }

    private suspend fun dumpAppStateToFile(): File =
            fileFactory.getPreferenceDump().also {
                // Deleting first means the provider writes into an empty file rather than
                // appending to or merging with an earlier dump.
                if (it.exists()) it.delete()
                appStateDumpProvider.dumpToFile(it)
            }

    /**
     * Packs velnonor logs, an app-state dump and device logs into one zip beside the log file.
     * Zip and cleanup errors are only logged, so the returned file may be missing or incomplete.
     */
    suspend fun getZip(logcat: Boolean = false, bugReport: Boolean = false): File {
        val velnonorLogFileZip = File(Logging.filePath + ".zip")

        if (Timber.treeCount > 0) {
            Timber.d(null as Throwable?, "Getting application logs…")
        }
        // Both name checks must hold: "velnonor.log" and "velnonor.log.1.log" pass,
        // "velnonor.log.1" does not. A null listing gives an empty list, so the zip can still hold
        // the dump and device logs.
        val logFiles = File(Logging.fileParent)
                .listFiles()
                ?.filter { it.name.startsWith("velnonor.log") && it.name.endsWith(".log") }
                ?.toMutableList()
                ?: mutableListOf()

        if (Timber.treeCount > 0) {
            Timber.d(null as Throwable?, "Dumping application preferences…")
        }
        logFiles += dumpAppStateToFile()

        // The stale archive is removed before zipping, so if zipping then fails the returned file
        // may not exist.
        if (velnonorLogFileZip.isFile)
            velnonorLogFileZip.delete()

        if (Timber.treeCount > 0) {
            Timber.d(null as Throwable?, "Fetching device specific logs…")
        }
        logFiles += deviceManager.getDeviceLogs(logcat, bugReport)

        try {
            if (Timber.treeCount > 0) {
                Timber.d(null as Throwable?, "Zipping logs…")
            }
            Zip.zipIntoArchive(Logging.logArchives, velnonorLogFileZip, logFiles.toTypedArray())
        } catch (e: Throwable) {
            if (Timber.treeCount > 0) {
                Timber.w(e, "Something happened while collecting logs")
            }
        }

        // Cleanup runs even when zipping failed, and its errors are caught separately, so getZip
        // itself does not throw from either step.
        try {
            cleanUpLogs()
        } catch (ex: Throwable) {
            if (Timber.treeCount > 0) {
                Timber.w(ex, "Cannot clear up logs!")
            }
        }
        return velnonorLogFileZip
    }
}
