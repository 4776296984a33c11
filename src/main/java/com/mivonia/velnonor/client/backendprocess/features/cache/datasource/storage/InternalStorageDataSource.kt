/*
 * Keeps a file cache in internal storage. It has a root directory set at runtime through
 * setUpStorageLocation, plus a temporary directory from FileFactory where downloads land before
 * they are copied into the root. Most operations first call checkCacheDirs, which creates both
 * directories. While no root is set, the cacheDir getter throws, so the check fails and the
 * operation returns StorageLocationNotSet, an empty list, or nothing. saveFile streams a resource
 * into the temp dir under a hashed URL name, copies it into the cache, then deletes the temp copy.
 * fixStorageLocationForFiles copies outside files into the cache when the cached copy is missing
 * or older.
 */
package com.mivonia.velnonor.client.backendprocess.features.cache.datasource.storage

import com.mivonia.velnonor.client.backendprocess.common.FileFactory
import com.mivonia.velnonor.client.backendprocess.common.di.ServiceScope
import com.mivonia.velnonor.client.backendprocess.features.cache.extensions.hash
import com.mivonia.velnonor.client.backendprocess.features.cache.util.failure.CacheFailure

import info.velnonor.functional.Either
import info.velnonor.functional.Either.Left
import info.velnonor.functional.Either.Right
import info.velnonor.functional.Failure
import info.velnonor.log.Label
import info.velnonor.wb_tools.ToolBox
import info.velnonor.wb_tools.file.FileTool

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException

import javax.net.ssl.SSLException

import timber.log.Timber

@ServiceScope
class InternalStorageDataSource(
    toolBox: ToolBox,
    private val fileFactory: FileFactory
) : StorageDataSource {

    companion object {
        /**
         * Equals 1024 * 1024, so a limit of 5 MB becomes 5,242,880 bytes.
         */
        private const val BYTES_IN_MEGA_BYTE = 1048576
    }

    /**
     * Resolved from fileFactory on first access and reused after that.
     */
    private val cacheTmpDir: File by lazy { fileFactory.cacheTmpDir }
    /**
     * Stays null until setUpStorageLocation is called.
     */
    private var cacheRoot: File? = null
    /**
     * Throws FileNotFoundException while unset; checkCacheDirs catches it and reports false.
     */
    private val cacheDir: File
        get() = cacheRoot ?: throw FileNotFoundException()

    private val fileTool: FileTool = toolBox.fileTool

    /**
     * Computed afresh on every read from fileTool's totals, and compared directly with the
     * expected length in saveFile.
     */
    private val availableSpace: Long
        get() = fileTool.getInternalStorageTotalSpace() - fileTool.getInternalStorageUsedSpace()

    override fun clearAllFiles() {

        if (!checkCacheDirs()) {
            return
        }
        // The whole temp dir is removed; the next checkCacheDirs call recreates it.
        cacheTmpDir.deleteRecursively()

        var deletedCount = 0

        // Only direct children are deleted, and a non-empty subdirectory fails delete() and is not
        // counted; a null listing deletes nothing.
        cacheDir.listFiles()?.forEach {
            if (it.delete()) {
                deletedCount++
            }
        }

        Timber.tag(Label.CACHE.toString()).d("Removed $deletedCount files!")
    }

    override fun clearFilesBelowLimit(limitInMb: Int): Either<Failure, List<String>> {

        if (!checkCacheDirs()) {
            return Left(CacheFailure.StorageLocationNotSet)
        }
        cacheTmpDir.deleteRecursively()

        // Widening before multiplying avoids Int overflow: 3000 * 1048576 exceeds Int.MAX_VALUE
        // but fits in a Long.
        val bytesLimit = limitInMb.toLong() * BYTES_IN_MEGA_BYTE
        val result = mutableListOf<String>()
        var deletedCount = 0

        // Files at or below the limit are deleted and larger ones are kept. With a 1 MB limit, a
        // 1,048,576-byte file goes and a 1,048,577-byte file stays. Only names whose delete
        // succeeded are returned.
        cacheDir.listFiles()
            ?.filter { it.length() <= bytesLimit }
            ?.forEach { file ->
                if (file.delete()) {
                    result.add(file.name)
                    deletedCount++
                }
            }

        Timber.tag(Label.CACHE.toString()).d("Removed $deletedCount files!")

        return Right(result)
    }

    override fun removeFileByName(fileName: String) {
        if (!checkCacheDirs()) {
            return
        }
        // The same name is removed from both the cache and the temp dir.
        with(File(cacheDir, fileName)) {
            if (exists()) {
                delete()
            }
        }
        with(File(cacheTmpDir, fileName)) {
            if (exists()) {
                delete()
            }
        }
    }

    /**
     * Skips checkCacheDirs, so it works on any path even before a storage location is set.
     */
    override fun removeFileByPath(filePath: String) {
        val fileToRemove = File(filePath)
        if (fileToRemove.exists()) {
            fileToRemove.delete()
        }
    }

    override fun createFilePath(fileName: String): Either<Failure, String> {

        if (!checkCacheDirs()) {
            return Left(CacheFailure.StorageLocationNotSet)
        }

        val cacheFile =
            File(cacheDir, fileName) // it won't create the path, just allows to resolve it

        return Right(cacheFile.absolutePath)
    }

    override suspend fun fixStorageLocationForFiles(fileNameList: List<FileEntity>): List<FileEntity> {

        if (!checkCacheDirs()) {
            return emptyList()
        }

        val result = mutableListOf<FileEntity>()

        // The label lets return@each skip to the next entry, leaving that entry out of the result.
        fileNameList.forEach each@{ model ->
            val file = getFile(File(model.path))
                .rightOrNull ?: return@each

            // Null when the cached copy is missing or empty, since getFile rejects zero-length
            // files, so a copy is forced.
            val cacheFile = getFileByName(model.name).rightOrNull
            val cachePath = createFilePath(model.name).rightOrNull ?: return@each

            // A source that is not newer than the cached copy reuses the cached copy as is.
            if (cacheFile != null && file.lastModified() <= cacheFile.lastModified()) {
                // The file in cache is up to date, no need to overwrite it.
            } else {
                try {
                    copyFile(
                        resourceName = model.name,
                        inputStream = FileInputStream(file),
                        destination = File(cachePath),
                        expectedFileSize = file.length()
                    )
                } catch (e: CancellationException) {
                    // Rethrown so coroutine cancellation is not swallowed by the catch-all below.
                    throw e
                } catch (e: Throwable) {
                    // a failed copy leaves no partial file behind and the entry is skipped
                    Timber.tag(Label.CACHE.toString()).e(e, "Copying failed for ${model.name}")
                    File(cachePath).delete()
                    return@each
                }
            }
            // The cache path is returned only when the cache copy is current or the copy above succeeded.
            result.add(FileEntity(cachePath, model.name))
        }

        return result
    }

    /**
     * The Boolean from mkdirs is not checked, so true only means no exception was thrown, mainly
     * that cacheRoot is set.
     */
    private fun checkCacheDirs(): Boolean {
        return try {
            if (!cacheTmpDir.exists() || !cacheTmpDir.isDirectory) {
                cacheTmpDir.mkdirs()
            }
            if (!cacheDir.exists() || !cacheDir.isDirectory) {
                cacheDir.mkdirs()
            }
            true
        } catch (e: Throwable) {
            false
        }
    }

    /**
     * Because onError rethrows, any write failure reaches the caller as an exception.
     */
    private suspend fun copyFile(
        resourceName: String,
        inputStream: InputStream,
        destination: File,
        expectedFileSize: Long,
        partial: Boolean = false
    ) {
        fileTool.writeFromInputStreamToFile(
            inputStream = inputStream,
            destination = destination,
            expectedFileSize = expectedFileSize,
            partial = partial,
            onError = { throw it },
            onProgress = { percentComplete, currentSpeed ->
                Timber.tag(Label.CACHE.toString())
                    .d("Copying is at ${formatToPercentString(percentComplete)}% (${formatToSpeedString(currentSpeed)}) for $resourceName")
            }
        )
    }

    private fun formatToPercentString(value: Double): String {
        // Rounds to a whole number, so 42.6 becomes "43".
        return "%.0f".format(value)
    }

    private fun formatToSpeedString(value: Double): String {
        // Values above 1024 are divided by 1024: 2048.0 gives "2.00 MB/sec", while exactly 1024.0
        // stays "1024.00 kB/sec". Formatting uses the default locale.
        return if (value > 1024.0) {
            "%.2f MB/sec".format(value / 1024.0)
        } else {
            "%.2f kB/sec".format(value)
        }
    }

    /**
     * Same write path as copyFile; only the progress log wording differs.
     */
    private suspend fun downloadFile(
        resourceName: String,
        inputStream: InputStream,
        destination: File,
        expectedFileSize: Long,
        partial: Boolean = false
    ) {
        fileTool.writeFromInputStreamToFile(
            inputStream = inputStream,
            destination = destination,
            expectedFileSize = expectedFileSize,
            partial = partial,
            onError = { throw it },
            onProgress = { percentComplete, currentSpeed ->
                Timber.tag(Label.CACHE.toString())
                    .d("Download is at ${formatToPercentString(percentComplete)}% (${formatToSpeedString(currentSpeed)}) for $resourceName")
            }
        )
    }

    /**
     * A ranged request expects only rangeLength bytes rather than the full contentLength.
     */
    private fun getExpectedLength(saveFileEntity: SaveFileEntity): Long {
        return if (saveFileEntity.isRangedRequest) {
            saveFileEntity.rangeLength
        } else {
            saveFileEntity.contentLength
        }
    }

    private fun getFile(targetFile: File): Either<Failure, File> {
        // A zero-length file is treated as not found.
        return if (targetFile.exists() && targetFile.isFile && targetFile.length() > 0) {
            Right(targetFile)
        } else {
            Left(CacheFailure.FileNotFound(targetFile.absolutePath))
        }
    }

    override suspend fun saveFile(saveFileEntity: SaveFileEntity): Either<Failure, File> {

        if (!checkCacheDirs()) {
            return Left(CacheFailure.StorageLocationNotSet)
        }

        // The space check happens before any bytes are read from the stream.
        if (availableSpace < getExpectedLength(saveFileEntity)) {
            Timber.e("There is not enough free space left on the device to download this resource! (${saveFileEntity.url}) ")
            return Left(CacheFailure.InsufficientDiskSpace)
        }

        // Hashing the URL gives a stable name, so the same URL maps to the same file in both dirs
        // and a repeated save overwrites it.
        val fileName = hash(saveFileEntity.url)

        val tmpFile = File(cacheTmpDir, fileName)
        val cacheFile = File(cacheDir, fileName)

        try {
            downloadFile(
                resourceName = saveFileEntity.url,
                inputStream = saveFileEntity.fileInputStream,
                destination = tmpFile,
                expectedFileSize = getExpectedLength(saveFileEntity),
                partial = saveFileEntity.isRangedRequest
            )

            Timber.d("File download completed for ${saveFileEntity.url}! Moving file to cache…")

            // The second pass copies from the temp file into the cache, using the temp file's
            // actual length as the expected size.
            copyFile(
                resourceName = saveFileEntity.url,
                inputStream = FileInputStream(tmpFile),
                destination = cacheFile,
                expectedFileSize = tmpFile.length(),
                partial = saveFileEntity.isRangedRequest
            )
        } catch (ioException: IOException) {
            // Only timeouts and SSL errors are marked retryable; other IOExceptions are not, and
            // non-IO exceptions propagate to the caller.
            return Left(CacheFailure.ResourceSaveError(
                retry = ioException is SocketTimeoutException || ioException is SSLException
            ))
        }

        // The temp file is deleted only on success; if the cache file is missing, a retryable
        // error is returned and the temp file remains.
        return if (cacheFile.exists()) {
            tmpFile.delete()
            Timber.d("Move to cache completed for ${saveFileEntity.url}.")
            Right(cacheFile)
        } else {
            Left(CacheFailure.ResourceSaveError(retry = true))
        }
    }

    /**
     * Unlike getFile, this does not check length, so an empty file counts as valid.
     */
    override fun isValidFile(filePath: String) = File(filePath).let { it.exists() && it.isFile }

    override fun getFileByName(fileName: String): Either<Failure, File> {
        if (!checkCacheDirs()) {
            return Left(CacheFailure.StorageLocationNotSet)
        }
        return getFile(File(cacheDir, fileName))
    }

    override fun getFileByPath(filePath: String): Either<Failure, File> {
        if (!checkCacheDirs()) {
            return Left(CacheFailure.StorageLocationNotSet)
        }
        // Accepts any path, but still fails while no storage location is set.
        return getFile(File(filePath))
    }

    override fun removeAll(fileNameList: List<String>) {
        // Each name is removed from both the cache and the temp dir.
        fileNameList.forEach(::removeFileByName)
    }

    override fun setUpStorageLocation(storageLocation: String) {
        // The path is neither validated nor created here; the directories appear on the next
        // checkCacheDirs call.
        File(storageLocation).let { cacheRoot = it }
    }
}
