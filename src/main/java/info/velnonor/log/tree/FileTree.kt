/*
 * Turns log calls into timestamped text lines appended to a file on disk, and rotates numbered
 * files once the file grows too large. log() filters each call and pushes a LogRecord into
 * logBuffer, whose subscriber writes on the single-thread scheduler, so writes keep emission order
 * and stay off the caller's thread. After each write the file length goes to flushCompleted, whose
 * subscriber calls rotateLogs() past the size threshold. runMigrations() separately converts
 * timestamp-named legacy files and archives into the indexed names that rotation reads.
 */
package info.velnonor.log.tree

import info.velnonor.log.BaseTree
import info.velnonor.log.Label
import info.velnonor.log.LogRecord
import info.velnonor.log.Logging
import info.velnonor.log.Logging.LOG_LINE_TIME_FORMAT
import info.velnonor.log.Logging._filePath
import info.velnonor.log.Logging.fileName
import info.velnonor.log.Logging.getFile
import info.velnonor.log.Logging.logArchives
import info.velnonor.log.Priority
import info.velnonor.unzip
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import timber.log.Timber
import java.io.File
import java.io.RandomAccessFile
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal class FileTree : BaseTree() {
    /**
     * Migrates the log files that were saved in the legacy format to the new format.
     */
    fun runMigrations() {
        migrateLegacyLogFiles()
    }

    private val logBuffer = PublishSubject.create<LogRecord>()
    private var flushCompleted = PublishSubject.create<Long>()

    init {
        logBuffer
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.single())
            .subscribe {
                // Any failure while writing, such as an IO or lock error or an unknown priority
                // index, is swallowed, so that record is lost but the subscriber stays subscribed.
                runCatching {
                    if (assertFilePathMissing) return@subscribe
                    val file = getFile(_filePath, fileName)
                    RandomAccessFile(file, "rw")
                        .use { raf ->
                            val lock = raf.channel.tryLock()
                            lock.use { _ ->
                                val priority = Priority.values()[it.priority]
                                val additionalTag = if (!it.tag.isNullOrEmpty()) "\t${it.tag}" else ""
                                // Example: tag "Net" and message "ok" give the date, TAB, the
                                // priority's string form, TAB, "Net", TAB, "ok", newline; a null
                                // or empty tag drops that column and its TAB.
                                val formatted = "${it.date}\t$priority$additionalTag\t${it.message}\n"
                                // Seeking to the end makes the "rw" handle append instead of
                                // overwriting from offset zero.
                                raf.seek(raf.length())
                                raf.write(formatted.toByteArray())
                            }
                            // The size is read after the lock is released, and each emission
                            // drives the rotation check.
                            flushCompleted.onNext(file.length())
                        }
                }
            }

        // split files check
        flushCompleted
            .observeOn(Schedulers.single())
            .filter { fileSize -> fileSize > LOG_FILE_MAX_SIZE_THRESHOLD }
            .subscribe { rotateLogs() }
    }

    override fun log(
        priority: Int,
        tag: String?,
        message: String,
        t: Throwable?
    ) {
        // Without debug mode, records below INFO never reach the buffer and are never written.
        if ((!Logging.isDebugEnabled && priority < Priority.INFO.priority)) return

        val logTag = Label.labelOrNull(tag) ?: Label.NONE
        logBuffer.onNext(
            LogRecord(
                date = LOG_LINE_TIME_FORMAT.format(Date()),
                tag = tag,
                priority = priority,
                message = message,
                label = logTag
            )
        )
    }

    /**
     * Log files that were saved in the legacy format are migrated
     * to the new format.
     */
    private fun migrateLegacyLogFiles() {
        // The method should never fail with an exception
        try {
            // unzip the log archives into the log directory
            logArchives.forEach {
                // An archive is deleted only when unzip reports success, so a failed extraction
                // leaves it for the next run.
                if (it.unzip(File(_filePath))) {
                    it.delete()
                }
            }

            val legacyFiles = File(_filePath).listFiles()
                ?.filter { file ->
                    runCatching {
                        // Only names whose part before the last dot parses with
                        // LOG_FILE_TIME_FORMAT count as legacy; a parse failure excludes the file
                        // instead of aborting migration.
                        LOG_FILE_TIME_FORMAT.parse(file.name.substringBeforeLast("."))
                    }.getOrNull() != null
                }
                // from latest to oldest
                ?.sortedWith { o1, o2 ->
                    LOG_FILE_TIME_FORMAT.parse(o2.name.substringBeforeLast("."))
                        .compareTo(LOG_FILE_TIME_FORMAT.parse(o1.name.substringBeforeLast(".")))
                }
                ?.toMutableList()

            if (legacyFiles != null) {
                val latestFiles = legacyFiles.take(5)
                legacyFiles.removeAll(latestFiles)

                // getNextLogIndex() is re-read per file, so indices climb past those already
                // taken: with no indexed files, the newest legacy file becomes fileName.1.log and
                // the fifth newest fileName.5.log, so a higher index means older, as in rotation.
                latestFiles.forEach { f ->
                    val nextIndex = getNextLogIndex() + 1
                    f.renameTo(
                        File(
                            f.parent,
                            "$fileName.${nextIndex}.log"
                        )
                    )
                }
            }

            // remove other files
            legacyFiles?.forEach {
                it.delete()
            }

            // delete the legacy log file if it exists
            val legacyLogFile = File(_filePath, LEGACY_APP_STATE_FILE_NAME)
            if (legacyLogFile.exists()) {
                legacyLogFile.delete()
            }
        } catch (t: Throwable) {
            // Errors are reported only if a Timber tree is planted; otherwise migration fails
            // silently.
            if (Timber.treeCount > 0) {
                Timber.e(t, "Unable to migrate legacy logs!")
            }
        }
    }

    private fun getIndex(file: File): Int {
        return runCatching {
            // The index is the third dot-separated segment: "app.3.log" gives 3, while "app.log"
            // or a non-numeric segment gives 0.
            file.name.split(".")[2].toInt()
        }.getOrDefault(0)
    }

    private val assertFilePathMissing: Boolean
        get() = _filePath.isEmpty()

    private fun getNextLogIndex(): Int {
        var nextIndex = 0
        File(_filePath)
            .listFiles()?.filter {
                runCatching {
                    it.name.endsWith(".log")
                }.getOrDefault(false)
            }
            ?.forEach { f ->
                runCatching {
                    val name = f.name
                    val i = name.split(".")[2].toInt()
                    if (i > nextIndex) {
                        nextIndex = i
                    }
                }
            }
        return nextIndex
    }

    private fun rotateLogs() {
        if (assertFilePathMissing) return

        // When rotation is not allowed, the file keeps growing and every later write repeats this
        // check.
        if (Logging.isAllowedToRotate) {
            File(_filePath)
                // highest index first
                .listFiles()
                ?.filter {
                    it.name.endsWith(".log")
                }
                ?.sortedByDescending { getIndex(it) }
                ?.forEach {
                    // Going from highest index down frees each target name first: with indices 0
                    // to 5, index 5 is deleted, 4 becomes 5, and so on, and an index 0 file
                    // becomes fileName.1.log.
                    if (getIndex(it) + 1 > 5) {
                        // will overflow
                        it.delete()
                    } else {
                        it.renameTo(
                            File(
                                it.parent,
                                "$fileName.${getIndex(it) + 1}.log"
                            )
                        )
                    }
                }
        }
    }

    companion object {
        /**
         * 5 × 1,048,576 = 5,242,880 bytes; rotation starts on the first write that leaves the file
         * larger than this.
         */
        private const val LOG_FILE_MAX_SIZE_THRESHOLD = 5 * 1_048_576 // (5MB)
        private val LOG_FILE_TIME_FORMAT = SimpleDateFormat(
            "yyyy-MM-dd'T'HH-mm-ss",
            Locale.US
        )
        const val LEGACY_APP_STATE_FILE_NAME = "appState.log"
    }
}
