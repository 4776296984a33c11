package com.mivonia.velnonor.client.backendprocess.common

import android.content.Context
import com.mivonia.utils.hardware.Storage
import info.velnonor.log.Logging
import java.io.File

/**
 * File factory for generating various types of files used by the velnonor system
 *
 * @property filesDir The directory path for the application's private files
 */
class FileFactory(context: Context) {

    /**
     * Every getter builds a new File from this directory on each access. Nothing is created on
     * disk here, so callers must create directories such as cacheDir or cacheTmpDir before writing
     * into them. externalCacheDir resolves under Storage.getUserDirectoryPath().
     * externalConfigFile resolves under the private files directory, the same as the other files.
     * install, update and webview files are separate names, so a download into webViewDownloadFile
     * never overwrites webViewBackUpFile.
     */
    private val filesDir = context.filesDir

    /**
     * Gets cache directory for storing application cache files
     *
     * @return File representing the cache directory
     */
    val cacheDir: File
        get() = File(filesDir, "cache")

    /**
     * Gets temporary cache directory for storing temporary application files
     *
     * @return File representing the temporary cache directory
     */
    val cacheTmpDir: File
        get() = File(filesDir, "tmpCache")

    /**
     * Gets external cache directory for storing application cache files on external storage
     *
     * @return File representing the external cache directory
     */
    val externalCacheDir: File
        get() = File(Storage.getUserDirectoryPath(), "cache")

    /**
     * Gets external configuration file used for storing application configuration settings
     *
     * @return File representing the external configuration file
     */
    val externalConfigFile: File
        get() = File(filesDir, "config.json")

    /**
     * Gets install app file used for storing the APK file
     *
     * @return File representing the install app file
     */
    val installAppFile: File
        get() = File(filesDir, "app.apk")

    /**
     * Gets load page json file used for storing the load page json
     *
     * @return File representing the load page json file
     */
    val loadPageJsonFile: File
        get() = File(filesDir, "LoadPageJson.json")

    /**
     * Gets log file used for storing application log data
     *
     * @return File representing the log file
     */
    val logFile: File
        get() = File(filesDir, Logging.fileName)

    /**
     * Gets preview capture file used for storing preview capture images
     *
     * @return File representing the preview capture file
     */
    val previewCaptureFile: File
        get() = File(filesDir, "capture.png")

    /**
     * Gets preview save location file used for storing preview save location images
     *
     * @return File representing the preview save location file
     */
    val previewSaveLocation: File
        get() = File(filesDir, "preview.png")

    /**
     * Gets pre-cache json file used for storing the pre-cache json
     *
     * @return File representing the pre-cache json file
     */
    val preCacheJsonFile: File
        get() = File(filesDir, "PreCache.json")

    /**
     * Gets update file used for storing the update APK file
     *
     * @return File representing the update file
     */
    val updateFile: File
        get() = File(filesDir, "update.apk")

    /**
     * Gets web view download file used for storing the web view APK file
     *
     * @return File representing the web view download file
     */
    val webViewDownloadFile: File
        get() = File(filesDir, "webviewtmp.apk")

    /**
     * Gets web view back up file used for storing the web view APK file
     *
     * @return File representing the web view back up file
     */
    val webViewBackUpFile: File
        get() = File(filesDir, "webview.apk.backup")

    /**
     * The log file's parent directory, or the files directory if the logging has none
     */
    val logFileParentOrFilesDir: String
        get() = Logging.fileParent ?: filesDir.absolutePath

    /**
     * The temporary metric upload directory
     */
    fun getTmpMetricUploadDir() = File(filesDir, "tmpMetricUpload")

    /**
     * Returns the log file for the qbic component
     */
    fun getQbicLogFile() = File(
            (logFileParentOrFilesDir) + File.separator + "qbic.zip"
        )

    /**
     * Returns the log file for the logcat
     */
    fun getLogcatFile() = File(
        (logFileParentOrFilesDir) + File.separator + "logcat.log"
    )

    /**
     * Returns the log file for the sony log
     */
    fun getSonyLogFile() = File(
        (logFileParentOrFilesDir) + File.separator + "DeviceService.log"
    )

    /**
     * Returns the bug report log file
     */
    fun getBugreportFile() = File(
        (logFileParentOrFilesDir) + File.separator + "bugreport.log"
    )

    /**
     * Gets preference dump file used for storing application preference dump data
     *
     * @return File representing the preference dump file
     */
    fun getPreferenceDump(): File {
        // Like the other diagnostic files built on logFileParentOrFilesDir, this path is evaluated
        // again on each call, so it follows the logging directory if it changes. When Logging
        // reports no parent, it falls back to the files directory, giving
        // "<filesDir>/preferenceDump.json". The path is joined as a string with File.separator, so
        // the parent must not already end in a separator to avoid a doubled one.
        return File(
            (logFileParentOrFilesDir) + File.separator + "preferenceDump.json"
        )
    }

}
