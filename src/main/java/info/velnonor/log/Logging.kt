/*
 * Owns the process-wide logging setup. initialize picks a logs directory under the app files
 * directory, runs file-tree migrations and plants three trees once; later calls return early while
 * any tree is planted. logFile, filePath and logArchives are recomputed from _filePath and
 * fileName on every access, and getFile creates the log file on demand. Listeners registered here
 * attach to one lazily created LogObservable, which each LogProviderTree built through TreePlanter
 * receives.
 */
package info.velnonor.log

import android.content.Context
import info.velnonor.log.tree.HyperLinkLogcatTree
import timber.log.Timber
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

object Logging {
    const val LOG_ARCHIVE_NAME = "archivedLogs"
    const val LOG_FILE_NAME = "velnonor.log"

    internal val LOG_LINE_TIME_FORMAT =
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss z", Locale.US).also {
            it.timeZone = TimeZone.getTimeZone("UTC")
        }

    var isAllowedToRotate = false

    internal var _filePath = ""
    val fileName: String
        get() = logFileName ?: LOG_FILE_NAME

    /**
     * Each access builds a new TreePlanter and so new tree objects. Only the LogObservable is
     * shared between them.
     */
    private val treePlanter: TreePlanter
        get() = TreePlanter(logObservable)

    val logFile: File
        get() = getFile(_filePath, fileName)

    private val logObservable: LogObservable by lazy { LogObservable() }

    /**
     * Counts come from the first planted HyperLinkLogcatTree. With none planted, for example
     * before initialize or after destroy, each count is 0.
     */
    val numberOfErrorLogs: Long
        get() = Timber.forest().filterIsInstance<HyperLinkLogcatTree>().getOrNull(0)?.getCounterError()?.toLong()
            ?: 0

    val numberOfInfoLogs: Long
        get() = Timber.forest().filterIsInstance<HyperLinkLogcatTree>().getOrNull(0)?.getCounterInfo()?.toLong()
            ?: 0

    val numberOfWarnLogs: Long
        get() = Timber.forest().filterIsInstance<HyperLinkLogcatTree>().getOrNull(0)?.getCounterWarn()?.toLong()
            ?: 0

    val filePath: String
        get() = logFile.absolutePath

    val fileParent
        get() = logFile.parentFile?.absolutePath

    val logArchives: List<File>
        get() {
            val files = File(_filePath).listFiles() ?: return emptyList()
            // Matches any regular file whose name contains the archive name anywhere, not only as
            // a prefix.
            return files.filter { it.name.contains(LOG_ARCHIVE_NAME) && it.isFile }
        }

    var isDebugEnabled = false
    var logFileName: String? = null

    fun destroy() {
        Timber.uprootAll()
    }

    @Suppress("SameParameterValue")
    internal fun getFile(
        path: String,
        name: String,
    ): File {
        val logFile = File(path, name)
        if (!logFile.exists()) {
            val result = logFile.createNewFile()
            // createNewFile returns false when the file already exists or cannot be made. Here
            // that surfaces as an IOException from every getter that reaches logFile, such as
            // filePath.
            if (!result) throw IOException("Unable to load log file")
        }

        if (!logFile.canWrite()) throw IOException("Log file is not writeable")

        return logFile
    }

    fun initialize(
        context: Context,
        isAllowedToRotate: Boolean,
        logFileName: String? = null,
    ) {
        // Any planted tree, even one planted by other code, makes the whole call a no-op. A
        // repeated call's rotation flag and file name are then ignored.
        if (Timber.forest()
                .isNotEmpty()
        ) {
            return
        }

        this.isAllowedToRotate = isAllowedToRotate

        // Logs go into a "logs" subdirectory of the files dir, or the files dir itself if it can't be created
        val logsDirectory =
            try {
                getLogsDirectoryFromPath(
                    context.filesDir.absolutePath,
                )
            } catch (e: FileNotFoundException) {
                context.filesDir.absolutePath
            }

        _filePath = logsDirectory

        // Run if there are any filesystem migrations
        treePlanter.fileTree.runMigrations()

        Timber.plant(
            treePlanter.getHyperLinkLogcatTree(true),
            treePlanter.fileTree,
            treePlanter.logProviderTree,
        )

        // A null argument leaves any earlier logFileName in place rather than resetting to the
        // default.
        if (logFileName != null) Logging.logFileName = logFileName
    }

    fun registerLogListener(listener: LogObservable.Listener) {
        logObservable.registerListener(listener)
    }

    fun unregisterLogListener(listener: LogObservable.Listener) {
        logObservable.unregisterListener(listener)
    }

    private fun getLogsDirectoryFromPath(path: String): String {
        val logDirectory = File(path, "logs")

        if (!logDirectory.exists()) {
            val result = logDirectory.mkdirs()
            if (!result) throw FileNotFoundException("Unable to create logs file")
        }

        return logDirectory.absolutePath
    }
}
