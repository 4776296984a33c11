package info.velnonor.wb_tools.file

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.AssetManager
import android.os.StatFs
import java.io.BufferedOutputStream
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.FileReader
import java.io.FileWriter
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.concurrent.TimeUnit
import kotlin.coroutines.coroutineContext
import kotlin.math.roundToLong
import kotlinx.coroutines.ensureActive

@Suppress("MemberVisibilityCanBePrivate")
public class FileTool(context: Context) {

    private val assetManager: AssetManager by lazy { context.assets }

    private val filesDir: File by lazy { context.filesDir }

    private val packageManager: PackageManager by lazy { context.packageManager }

    /**
     * Copies a file utilising androids file streaming mechanism.
     * @param source The [File] to copy from.
     * @param destination The [File] to copy to. This file can already exist
     * in which case any existing data will be replaced.
     */
    public suspend fun copyFile(source: File, destination: File) {
        // The expected size is the destination's current length, not the source's. No progress
        // callback is passed, so it does not change the copy.
        writeInputStreamToFile(
            inputStream = source.inputStream(),
            destination = destination,
            expectedFileSize = destination.length(),
            onError = { throw it }
        )
    }

    /**
     * Copies a file from the APK to the destination path.
     * @param fileName The name of the file inside assets.
     * @param destination The path to copy the asset file to.
     * @return True if success.
     */
    public fun copyFileFromAssets(fileName: String, destination: String): Boolean =
        assetManager.open(fileName).use { input ->
            FileOutputStream(destination).use { out ->
                val buffer = ByteArray(8192)

                var read: Int

                while (input.read(buffer).also { read = it } != -1) {
                    out.write(buffer, 0, read)
                }

                out.flush()

                // FileOutputStream truncates an existing file. The result only says the path
                // exists after writing.
                File(destination).exists()
            }
        }

    /**
     * Gets the total storage amount for internal storage for this app.
     * @return Total amount of bytes.
     */
    public fun getInternalStorageTotalSpace(): Long =
        with(StatFs(filesDir.path)) {
            val blockSize = blockSizeLong
            val totalBlocks = blockCountLong

            totalBlocks * blockSize
        }

    /**
     * Gets the total *used* storage amount for internal storage for this app.
     * @return Total *used* amount of bytes.
     */
    public fun getInternalStorageUsedSpace(): Long =
        with(StatFs(filesDir.path)) {
            val blockSize = blockSizeLong
            val totalBlocks = blockCountLong
            // Free blocks include blocks reserved for the system, so this can be lower than total
            // minus the space apps can actually use.
            val availBlocks = freeBlocksLong

            (totalBlocks * blockSize) - (availBlocks * blockSize)
        }

    /**
     * Reads the specified file from assets and returns the file string content.
     * @param assetName The full path to the file including subdirectories within Assets.
     * @return String containing the file contents.
     */
    public fun readAssetToString(assetName: String): String =
        assetManager.open(assetName).use { inputStream ->
            val buffer = inputStream.readBytes()

            String(buffer, Charsets.UTF_8)
        }

    /**
     * Reads a file as a byte array. The whole file is read into memory,
     * so use streams for large files.
     * @param file The file to read.
     * @return Byte array of data in the file.
     */
    public fun readByteArrayFromFile(file: File): ByteArray {
        val inputStream = file.inputStream()
        val buffer = ByteArray(inputStream.available())
        inputStream.read(buffer)
        inputStream.close()

        return buffer
    }

    /**
     * Loads a JSON string from the storage file.
     * @param source The [File] to read.
     * @return The JSON string read from storage file.
     */
    public fun readJsonFileToString(source: File): String {
        val buffer = StringBuilder()

        // File buffer.
        BufferedReader(FileReader(source)).use {
            // A newline is appended after every line, so line endings become "\n" and a trailing
            // newline is always present.
            it.lineSequence().forEach { s ->
                buffer.append(s).append("\n")
            }
        }

        return buffer.toString()
    }

    /**
     * Reads the bytes from a file and returns them as a [String].
     * @param file The [File] to read.
     * @return The [String] that was read from the [File].
     */
    public fun readStringFromFile(file: File): String {
        val inputStream = file.inputStream()
        val buffer = ByteArray(inputStream.available())
        inputStream.read(buffer)
        inputStream.close()

        return String(buffer, Charsets.UTF_8)
    }

    /**
     * Validates an APK as being a valid file.
     * @param apkPath The path to the APK.
     * @return True if this is a valid APK, false otherwise.
     */
    public fun validateApk(apkPath: String): Boolean =
        runCatching {
            // Flags of 0 ask for basic package info only. Any exception is treated as an invalid
            // APK.
            packageManager.getPackageArchiveInfo(apkPath, 0) != null
        }.getOrDefault(false)

    /**
     * Writes an Android asset to a file.
     * @param assetToCopy The asset filename and path inside the APP's `assets/` folder.
     * @param destination The [File] to write to.
     */
    public suspend fun writeAssetToFile(assetToCopy: String, destination: File) {
        val inputStream = assetManager.open(assetToCopy)

        // The expected size is the destination's length before it is overwritten, and is 0 if the
        // destination does not exist yet.
        writeInputStreamToFile(
            inputStream = inputStream,
            destination = destination,
            expectedFileSize = destination.length(),
            onError = { throw it }
        )
    }

    /**
     * Writes an input stream to a file. Any existing data will be erased from the destination.
     * @param inputStream The [InputStream] to source.
     * @param destination The [File] destination.
     */
    public fun writeFromInputStreamToFile(inputStream: InputStream, destination: File) =
        inputStream.use { writeInputStreamToOutputStream(it, FileOutputStream(destination)) }

    /**
     * Write an [InputStream] to an [OutputStream] and autoclose both.
     */
    public fun writeInputStreamToOutputStream(inputStream: InputStream, outputStream: OutputStream) =
        inputStream.use { fIn ->
            outputStream.use { fOut ->
                val b = ByteArray(1024)
                var offset: Int

                // The loop stops on a zero-length read as well as at end of stream.
                while (fIn.read(b).also { offset = it } > 0) {
                    fOut.write(b, 0, offset)
                }
            }
        }

    /**
     * Writes a JSON string to a file.
     * @param jsonString The string containing the JSON data.
     * @param destination The [File] destination.
     */
    public fun writeJsonStringToFile(jsonString: String, destination: File) =
        BufferedWriter(FileWriter(destination)).use {
            it.write(jsonString)
        }

    /**
     * Writes an input stream to a file.
     * @param inputStream The [InputStream] to source.
     * @param destination The [File] destination.
     * @param partial If true, begins writing to the tail, otherwise over-writes.
     * @param onError A lambda expecting an [IOException] to pass to.
     */
    public suspend fun writeFromInputStreamToFile(
        inputStream: InputStream,
        destination: File,
        expectedFileSize: Long = 0,
        partial: Boolean = false,
        onError: ((IOException) -> Unit)? = null,
        onProgress: ((downloadProgress: Double, downloadSpeed: Double) -> Unit)? = null
    ) {
        // Remove file if it exists.
        if (destination.exists() && !partial)
            // Without partial, the old file is removed so the write starts empty. With partial,
            // existing bytes are kept and appended to.
            destination.delete()

        writeInputStreamToFile(
            inputStream = inputStream,
            destination = destination,
            expectedFileSize = expectedFileSize,
            partial = partial,
            onError = onError,
            onProgress = onProgress
        )
    }

    /**
     * Writes an input stream to a file.
     * @param inputStream The [InputStream] to source.
     * @param destination The [File] destination.
     * @param partial If true, begins writing to the tail, otherwise over-writes.
     * @param onError A lambda expecting an [IOException] to pass to.
     */
    private suspend fun writeInputStreamToFile(
        inputStream: InputStream,
        destination: File,
        expectedFileSize: Long,
        partial: Boolean = false,
        onError: ((IOException) -> Unit)? = null,
        onProgress: ((downloadProgress: Double, downloadSpeed: Double) -> Unit)? = null
    ) {
        var startTime = System.nanoTime()
        var downloadSize = 0L
        var currentBlockDownloadSize = 0L

        // The partial flag is passed as the append flag, so a resumed transfer continues after the
        // existing bytes instead of truncating the file.
        val outputStream = try {
            BufferedOutputStream(FileOutputStream(destination, partial))
        } catch (e: Throwable) {
            inputStream.close()
            throw e
        }

        try {
            inputStream.use { fIn ->
                outputStream.use {

                    val buffer = ByteArray(8192)
                    var offset: Int

                    // The first read happens before the loop so the loop ends only on -1. A
                    // zero-length read still goes round and writes nothing.
                    fIn.read(buffer).also { offset = it }

                    while (offset >= 0) {
                        // Has the caller cancelled this job?
                        coroutineContext.ensureActive()

                        // If the destination is deleted during the write, this throws an
                        // IOException, so it ends up in onError like any other I/O failure.
                        if (!destination.exists())
                            throw FileNotFoundException()

                        outputStream.write(buffer, 0, offset)
                        downloadSize += offset
                        currentBlockDownloadSize += offset

                        // show download speed in seconds
                        if (expectedFileSize > 0L &&
                            System.nanoTime() - startTime >= TimeUnit.MILLISECONDS.toNanos(1000)
                        ) {
                            onProgress?.invoke(
                                (downloadSize.toDouble() / expectedFileSize) * 100,
                                calculateNetworkSpeed(currentBlockDownloadSize, System.nanoTime() - startTime)
                            )

                            startTime = System.nanoTime()

                            // Reset counter.
                            currentBlockDownloadSize = 0
                        }

                        fIn.read(buffer).also { offset = it }
                    }
                }
            }
        } catch (e: IOException) {
            inputStream.close()
            outputStream.close()
            onError?.invoke(e)
        }
    }

    private fun calculateNetworkSpeed(downloadBytes: Long, nanoSec: Long): Double {
        // The caller only gets here after at least one second, so it always takes the else branch.
        // That branch truncates to whole seconds, so 2048000 bytes over 2.9 s gives 2000 / 2 =
        // 1000.0.
        return if (nanoSec < TimeUnit.SECONDS.toNanos(1)) {
            // This scales a sub-second sample to one second. Example: 512000 bytes in 0.5 s gives
            // 1024000, which divided by ONE_KB is 1000.0.
            val estimateSize: Long = (downloadBytes * (
                TimeUnit.SECONDS.toNanos(1)
                    .toDouble() / nanoSec.toDouble())).roundToLong()
            estimateSize / ONE_KB
        } else {
            (downloadBytes / ONE_KB) /
                TimeUnit.NANOSECONDS.toSeconds(nanoSec).toDouble()
        }
    }

    private companion object {
        /**
         * Speeds are divided by 1024, so they come out in units of 1024 bytes per second.
         */
        const val ONE_KB = 1024.0
    }
}
