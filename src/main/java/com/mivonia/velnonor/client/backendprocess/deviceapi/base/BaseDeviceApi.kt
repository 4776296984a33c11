/*
 * Provides the default Android device-control layer: screen and power switching, brightness,
 * volume, rotation, clock and time zone, reboot, shutdown, app installs and updates, log
 * collection, and screenshot previews. Most hardware actions go through the ToolBox shell executor
 * and system-settings tool, while volume, time zone and interactivity use Android system services
 * directly. A screenshot goes from ScreenshotProvider through scaling and optional rotation into a
 * JPEG at the FileFactory preview location, and that file's path is returned. The class keeps two
 * pieces of state: the last requested screen state, and the update-controller holder set by
 * addServices, which update needs before it does anything. initialize passes this object's own
 * methods to WorkingHoursHandler, so scheduled working hours act through the same calls.
 */
package com.mivonia.velnonor.client.backendprocess.deviceapi.base

import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Matrix
import android.media.AudioManager
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import android.util.Base64

import com.mivonia.velnonor.client.backendprocess.common.FileFactory
import com.mivonia.velnonor.client.backendprocess.common.networking.NetworkApiProvider
import com.mivonia.velnonor.client.backendprocess.deviceapi.DeviceApi
import com.mivonia.velnonor.client.backendprocess.features.deviceinfo.data.DeviceInfo
import com.mivonia.velnonor.client.backendprocess.features.state.DeviceState
import com.mivonia.velnonor.client.backendprocess.features.update.UpdateControllerHolder
import com.mivonia.velnonor.client.backendprocess.features.update.UpdateFailureHandler
import com.mivonia.velnonor.client.backendprocess.features.workinghours.WorkingHoursHandler
import com.mivonia.velnonor.client.backendprocess.features.workinghours.dto.WorkingHours
import com.mivonia.velnonor.client.backendprocess.rest.data.requests.register.FeatureType
import com.mivonia.velnonor.client.backendprocess.rest.data.requests.register.SupportedFeatures
import com.mivonia.velnonor.client.clientprocess.common.preview.PreviewCreationException
import com.mivonia.velnonor.client.common.RotationType
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences

import info.velnonor.utils.extensions.empty
import info.velnonor.wb_tools.ToolBox
import info.velnonor.wb_tools.device.DeviceType
import info.velnonor.wb_tools.shell.CommandExecutionException
import info.velnonor.wb_tools.system.settings.NameSpace

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.time.format.TextStyle
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.roundToInt

import kotlinx.coroutines.delay

import timber.log.Timber

open class BaseDeviceApi(
    val context: Context,
    val toolBox: ToolBox,
    val fileFactory: FileFactory,
    val screenshotProvider: ScreenshotProvider,
    val workingHoursHandler: WorkingHoursHandler,
    val deviceInfoCollector: DeviceInfoCollector,
    val velnonorPreferences: VelnonorPreferences,
) : DeviceApi {

    /**
     * Holds the last value passed to display and starts as true. It is never read back from the
     * hardware, so it only reflects what this class last requested.
     */
    override var currentScreenState: Boolean = true
    override val type = DeviceType.DEFAULT

    fun isScreenInteractive(): Boolean = currentScreenState

    /**
     * Created lazily on first use, so building the class does not touch the audio service.
     */
    private val audioManager by lazy { context.getSystemService(Context.AUDIO_SERVICE) as AudioManager }

    /**
     * Stays null until addServices runs. Until then, update returns without doing anything.
     */
    private var updateControllerHolder: UpdateControllerHolder? = null

    private val alarmManager by lazy {
        context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    }

    /**
     * Only the holder is kept; the network provider argument is not stored.
     */
    override fun addServices(updateControllerHolder: UpdateControllerHolder, networkApiProvider: NetworkApiProvider) {
        this.updateControllerHolder = updateControllerHolder
    }

    override suspend fun changePowerState(state: Boolean) {
        toolBox.shellCommandExecutor.sleep()
    }

    /**
     * Scales to exactly width by height without keeping the aspect ratio and without rotating. The
     * result is a Base64 JPEG string, and Base64.DEFAULT inserts line breaks into it. Returns null
     * when compress reports failure.
     */
    fun convertCustomScreenshot(previewBitmap: Bitmap, width: Int, height: Int, quality: Int): String? {
        val rescaledBitmap = Bitmap.createScaledBitmap(previewBitmap, width, height, false)
        val byteArrayOutputStream = ByteArrayOutputStream()
        rescaledBitmap.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream).let {
            return if (it) {
                Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT)
            } else {
                null
            }
        }
    }

    /**
     * Returns null when the provider yields no bitmap. Unlike createPreview, nothing is written to
     * disk.
     */
    override suspend fun createCustomPreview(width: Int, height: Int, quality: Int): String? {
        val previewBitmap = screenshotProvider.createScreenShot() ?: return null
        return convertCustomScreenshot(previewBitmap, width, height, quality)
    }

    override suspend fun createPreview(isHighRes: Boolean, fallback: Boolean): String? {
        // The fallback flag becomes forceUnRooted on the screenshot provider.
        return createScreenshot(isHighRes, fallback)
    }

    /**
     * Every call overwrites the same preview file and returns its fixed path, so a caller that
     * needs a result must read the file before the next preview is made.
     */
    suspend fun createScreenshot(isHighRes: Boolean, forceUnRooted: Boolean = false): String? {
        val previewBitmap = screenshotProvider.createScreenShot(forceUnRooted) ?: return null
        saveScreenShotBitmapToStorage(isHighRes, previewBitmap)
        return fileFactory.previewSaveLocation.absolutePath
    }

    private fun createScaledBitmap(originalBitmap: Bitmap, isHighRes: Boolean): Bitmap {
        val scaledBitmap = scalePreview(originalBitmap, isHighRes)
        // Rotation happens when the stored rotation type equals the WEB_VIEW name or when the
        // image is landscape. A portrait image with any other rotation type is returned only
        // scaled.
        return if (velnonorPreferences.deviceSettings.getRotationType(String.empty) == RotationType.WEB_VIEW.toString() ||
            originalBitmap.height < originalBitmap.width
        ) {
            val matrix = Matrix().apply {
                // The stored angle is first passed through changeRotationAngle, so a stored 90
                // rotates by 270 and a stored 180 stays 180.
                postRotate(
                    velnonorPreferences.deviceSettings.getRotationAngle(0).changeRotationAngle().toFloat()
                )
            }
            // Rotating the already scaled bitmap keeps the transform cheap. The final true enables
            // filtering for the rotated pixels.
            Bitmap.createBitmap(
                scaledBitmap,
                0, 0,
                scaledBitmap.width,
                scaledBitmap.height,
                matrix,
                true
            )
        } else {
            scaledBitmap
        }
    }

    override suspend fun display(enabled: Boolean) {
        // The flag is set before the shell call, so it changes even if the display command fails.
        currentScreenState = enabled
        toolBox.shellCommandExecutor.changeDisplayPowerState(enabled)
    }

    override suspend fun getBrightness(): Int {
        // Returns -1 when the setting cannot be read or is not an Int.
        return kotlin.runCatching {
            toolBox.systemSettingsTool.getSystemSetting(NameSpace.SYSTEM, "screen_brightness", 0) as Int
        }.getOrDefault(-1)
    }

    private fun getBugreportLog(): File? {
        val outputFile = fileFactory.getBugreportFile()
        // An exception and a false result from the shell both end in the null path below.
        runCatching {
            if (toolBox.shellCommandExecutor.fetchBugreportLog(outputFile.absolutePath)) {
                return outputFile
            }
        }
        // Logging is guarded so nothing is built when no Timber tree is planted. The same guard is
        // used throughout this class.
        if (Timber.treeCount > 0) Timber.e("Cannot get Bugreport log!")
        return null
    }

    override suspend fun getDateTime() = Calendar.getInstance().time

    override suspend fun getDeviceInfo(deviceState: DeviceState): DeviceInfo {
        return deviceInfoCollector.collectDeviceInfo(isRooted(), deviceState)
    }

    override suspend fun getDeviceLogs(logcat: Boolean, bugReport: Boolean): List<File> {
        val logFiles = mutableListOf<File>()
        // The list holds, in order, a fresh logcat dump, then every readable file in the log
        // directory whose name starts with "logcat-", then the bug report if one was requested.
        // Failed dumps are left out, so the list can be empty.
        if (logcat) {
            getLogcatLog()?.let {
                logFiles.add(it)
            }
            fileFactory.logFileParentOrFilesDir.let {
                // listFiles returns null for a missing or unreadable directory, and the safe call
                // then adds nothing.
                File(it).listFiles()?.forEach { file ->
                    if (file.name.startsWith("logcat-") && file.canRead()) {
                        logFiles.add(file)
                    }
                }
            }
        }
        if (bugReport) {
            getBugreportLog()?.let {
                logFiles.add(it)
            }
        }
        return logFiles
    }

    private fun getLogcatLog(): File? {
        val outputFile = fileFactory.getLogcatFile()
        runCatching {
            if (toolBox.shellCommandExecutor.fetchLogcatLog(outputFile.absolutePath)) {
                return outputFile
            }
        }
        if (Timber.treeCount > 0) Timber.e("Cannot get Bugreport log!")
        return null
    }

    private fun getRestartIntent(): Intent? {
        val launchIntent = context.packageManager.getLaunchIntentForPackage(context.packageName)
        // FLAG_ACTIVITY_CLEAR_TASK clears the existing task so the relaunch starts fresh. If the
        // package has no launch intent, the result is null.
        launchIntent?.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        return launchIntent
    }

    override suspend fun getTimeZone(): String =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From API 26 this gives the zone's short display name in English. Older releases give
            // the zone's standard long name in the default locale.
            TimeZone
                .getDefault()
                .toZoneId()
                .getDisplayName(TextStyle.SHORT, Locale.ENGLISH)
        } else {
            TimeZone
                .getDefault()
                .getDisplayName(Locale.getDefault())
        }

    // Volume is reported on a 0..15 scale regardless of the stream's own range.
    override suspend fun getVolume(): Int {
        // Example: a stream at 13 of a maximum 25 gives 0.52 times 15 = 7.8, which floor turns
        // into 7. The floor leaves a whole number, so roundToInt only converts the type.
        return floor((audioManager.getStreamVolume(AudioManager.STREAM_MUSIC).toDouble() /
                audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)) * 15).roundToInt()
    }

    override suspend fun initialize() {
        // Passes this class's own methods as callbacks, so working-hours schedules read and switch
        // screen and power through the same code paths as direct calls.
        workingHoursHandler.run {
            onGetScreenState(::isScreenInteractive)
            onGetPowerState(::isInteractive)
            onChangeDevicePowerState(::changePowerState)
            onChangeScreenPowerState(::display)
        }
    }

    override suspend fun installApplication(apkFile: File): Boolean {
        runCatching {
            // The APK is made world-readable (mode 644) before install, so the installer can open
            // it.
            toolBox.shellCommandExecutor.setPermissions(apkFile.absolutePath, 644)
            // Returns true only when the shell reports success. A false result and any exception
            // both end at return false.
            if (toolBox.shellCommandExecutor.installAppAndReboot(apkFile.absolutePath)) {
                if (Timber.treeCount > 0) Timber.i("Apk installed successfully.")
                return true
            } else {
                if (Timber.treeCount > 0) Timber.w("Error occurred during apk install.")
            }
        }.getOrElse {
            if (Timber.treeCount > 0) Timber.w("Unable to install application!")
        }
        return false
    }

    override suspend fun isInteractive(): Boolean {
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        return powerManager.isInteractive
    }

    suspend fun isPreviewSaved(previewLocationPath: String): Boolean {
        val previewFile = File(previewLocationPath)
        // The file is checked NUMBER_OF_RETRIES + 1 = 6 times, with a one-second pause after each
        // miss, so the wait lasts about six seconds at most.
        repeat(NUMBER_OF_RETRIES + 1) {
            if (previewFile.exists()) {
                return true
            } else {
                delay(1000)
            }
        }
        return false
    }

    override fun isRooted(): Boolean =
        toolBox.rootTool.isRooted

    override fun isWatchdogEnabled(): Boolean =
        velnonorPreferences.temporaryProperties.getWatchdogEnabled(true)

    override suspend fun removeWorkingHours() {
        workingHoursHandler.clearWorkingHours()
    }

    override suspend fun restart() {
        // A CommandExecutionException counts the same as a false result, and both fall through to
        // relaunching the app. Other exceptions propagate.
        val rebooted = try {
            toolBox.shellCommandExecutor.reboot()
        } catch (e: CommandExecutionException) {
            false
        }
        if (rebooted) return
        if (Timber.treeCount > 0) Timber.d("Unable to reboot device! Restarting app\u2026")
        restartApplication(getRestartIntent())
    }

    private fun restartApplication(restartIntent: Intent?) {
        // With no launch intent, nothing happens and the device is not restarted at all.
        restartIntent ?: return
        context.startActivity(restartIntent)
    }

    override suspend fun rotate(angle: Int) {
        // Maps degrees to the user_rotation index: 90 gives 1, 180 gives 2, 270 gives 3, and any
        // other value, such as 0 or 45, gives 0.
        toolBox.systemSettingsTool.setSystemSetting(
            NameSpace.SYSTEM, "user_rotation", when (angle) {
                90 -> {
                    1
                }
                180 -> {
                    2
                }
                270 -> {
                    3
                }
                else -> {
                    0
                }
            }
        )
    }

    private fun scalePreview(originalBitmap: Bitmap, isHighRes: Boolean = false): Bitmap {
        // The pair is width to height. High resolution keeps the original size. Otherwise the
        // longer side becomes 320 and the other side keeps the ratio: 1920x1080 becomes 320x180,
        // and 1080x1920 becomes 180x320.
        val (width, height) = if (isHighRes) {
            originalBitmap.width to originalBitmap.height
        } else {
            val previewWidth = 320
            if (originalBitmap.width > originalBitmap.height) {
                previewWidth to (previewWidth / (originalBitmap.width.toFloat() / originalBitmap.height)).roundToInt()
            } else {
                (previewWidth / (originalBitmap.height.toFloat() / originalBitmap.width)).roundToInt() to previewWidth
            }
        }
        return Bitmap.createScaledBitmap(originalBitmap, width, height, false)
    }

    override suspend fun setBrightness(brightnessLevel: Int) {
        // Writes happen only below API 23 or when the app may write system settings. Otherwise the
        // call returns silently.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(context)) {
            toolBox.systemSettingsTool.run {
                // Mode 0 is manual brightness. It is set before the level so automatic brightness
                // does not override the new value.
                setSystemSetting(NameSpace.SYSTEM, "screen_brightness_mode", 0)
                setSystemSetting(NameSpace.SYSTEM, "screen_brightness", brightnessLevel)
            }
        }
    }

    override suspend fun setDateTime(date: Date) {
        // The pattern gives month, day, hour, minute and four-digit year, followed by a dot and
        // the seconds, in the device's default locale.
        val dateFormatter = SimpleDateFormat("MMddHHmmyyyy.ss", Locale.getDefault())
        toolBox.shellCommandExecutor.setDate(dateFormatter.format(date))
    }

    override suspend fun setTimeZone(timeZone: String) {
        runCatching {
            val availableTimeZones = TimeZone.getAvailableIDs()
            // An ID that TimeZone does not list is silently ignored. Exceptions from the check or
            // from AlarmManager are only logged.
            if (timeZone in availableTimeZones.toList()) {
                alarmManager.setTimeZone(timeZone)
            }
        }.onFailure {
            if (Timber.treeCount > 0) Timber.w("Unable to set timezone!")
        }
    }

    override suspend fun setVolume(volumeLevel: Int) {
        val maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        // This maps the 0..15 scale back onto the stream's range, rounding up. For example, level
        // 8 with a maximum of 25 gives 8 / 15 × 25 = 13.33, which becomes 14.
        audioManager.setStreamVolume(
            AudioManager.STREAM_MUSIC,
            ceil(volumeLevel / 15.0 * maxVolume).roundToInt(),
            0
        )
    }

    override suspend fun setWorkingHours(workingHours: WorkingHours) {
        workingHoursHandler.scheduleWorkingHours(workingHours)
    }

    override suspend fun shutdown() {
        // Failure, as an exception or a false result, is only logged. Nothing else is tried.
        val shutDown = try {
            toolBox.shellCommandExecutor.shutDown()
        } catch (e: CommandExecutionException) {
            false
        }
        if (shutDown) return
        if (Timber.treeCount > 0) Timber.e("Unable to shutdown device!")
    }

    override suspend fun update() {
        // Returns without action until addServices has stored a holder with a controller, and also
        // on unrooted devices. A non-null forceUpdate result is folded into UpdateFailureHandler.
        val updateController = updateControllerHolder?.updateController ?: return
        if (!isRooted()) return
        updateController.forceUpdate()?.foldLeft(UpdateFailureHandler::handleUpdateFailure)
    }

    suspend fun saveScreenShotBitmapToStorage(
        isHighRes: Boolean,
        bitmap: Bitmap
    ) {
        // Both the scaled bitmap and the caller's original are recycled after compression, so the
        // caller must not use the passed bitmap afterwards.
        val scaledBitmap = createScaledBitmap(bitmap, isHighRes)
        FileOutputStream(fileFactory.previewSaveLocation).use { fOut ->
            scaledBitmap.apply {
                // Uses JPEG quality 90 for high resolution and 80 otherwise.
                compress(Bitmap.CompressFormat.JPEG, if (isHighRes) 90 else 80, fOut)
                if (!isRecycled) recycle()
            }
            if (!bitmap.isRecycled) bitmap.recycle()
            // The existence check runs inside use, before the stream closes. If the file never
            // appears, PreviewCreationException is thrown to the caller.
            if (!isPreviewSaved(fileFactory.previewSaveLocation.absolutePath)) {
                throw PreviewCreationException("Unable to save preview file!")
            }
        }
    }

    // Swaps 90 and 270 degrees; other angles are kept.
    private fun Int.changeRotationAngle() =
        when (this) {
            90 -> 270
            270 -> 90
            else -> this
        }

    override fun canLock() = true

    override fun canReplaceWebView() = true

    /**
     * Both file locations come from FileFactory, so installs and updates always use the paths it
     * defines.
     */
    override val installApplicationFileLocation: File
        get() = fileFactory.installAppFile

    /**
     * A new SupportedFeatures listing these seven feature types is built on every access.
     */
    override val supportedFeatures: SupportedFeatures
        get() = SupportedFeatures.create(
            listOf(
                FeatureType.ADVANCED_CONFIG,
                FeatureType.WORKING_HOURS,
                FeatureType.DEVICE_INFO,
                FeatureType.STATE_INDICATOR,
                FeatureType.SYSTEM_LOG,
                FeatureType.SYSTEM_REPORT,
                FeatureType.UPDATE_RULE
            )
        )

    override val updateFileLocation
        get() = fileFactory.updateFile

    companion object {
        /**
         * Extra existence checks in isPreviewSaved after the first one.
         */
        private const val NUMBER_OF_RETRIES = 5
    }
}
