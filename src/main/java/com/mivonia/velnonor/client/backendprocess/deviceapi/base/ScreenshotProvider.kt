/*
 * Produces a screenshot Bitmap in one of two ways. The first runs the shell screencap command into
 * a capture file, trying without root and then with root. The second, on Android O and later, uses
 * PixelCopy to copy the callback's view out of the stored window, falling back to the callback's
 * content layout preview. The screencap probe runs once, on the first call that does not force the
 * unrooted path, and its outcome is cached in three flags. setCallback and setApplicationWindow
 * must be called first, or the PixelCopy path returns null.
 */
package com.mivonia.velnonor.client.backendprocess.deviceapi.base

import android.graphics.Bitmap
import android.graphics.Bitmap.Config
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.os.Build
import android.os.Build.VERSION
import android.os.Handler
import android.os.HandlerThread
import android.view.PixelCopy
import android.view.View
import android.view.Window
import androidx.annotation.RequiresApi
import com.mivonia.velnonor.client.backendprocess.common.FileFactory
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.view.MediaPlayerPreviewCallback
import com.mivonia.velnonor.client.common.di.AppScope
import info.velnonor.wb_tools.ToolBox
import info.velnonor.wb_tools.shell.CommandExecutionException
import info.velnonor.wb_tools.shell.ShellCommandExecutor
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber

@AppScope
class ScreenshotProvider(fileFactory: FileFactory, toolBox: ToolBox) {

    /**
     * Supplies the view to copy and the fallback preview; stays null until setCallback is called.
     */
    private var callback: MediaPlayerPreviewCallback? = null
    private var applicationWindow: Window? = null

    private val captureFile by lazy { fileFactory.previewCaptureFile }
    private val shellCommandExecutor by lazy { toolBox.shellCommandExecutor }

    private val pixelCopyHandlerThread by lazy {
        when {
            VERSION.SDK_INT >= Build.VERSION_CODES.O -> HandlerThread("PixelCopyThread")
            else -> null
        }
    }
    /**
     * The thread is started before its looper is read. If it were not alive, the looper would be
     * null and so would the handler.
     */
    private val pixelCopyHandler by lazy {
        if (VERSION.SDK_INT >= Build.VERSION_CODES.O) pixelCopyHandlerThread?.start()
        when {
            VERSION.SDK_INT >= Build.VERSION_CODES.O ->
                pixelCopyHandlerThread?.looper?.let { Handler(it) }

            else -> null
        }
    }

    private var screenCapAvailable: Boolean = false
    private var isRootNeeded: Boolean = false
    private var screenCapChecked: Boolean = false

    private fun checkScreenCap() {
        // Removes any earlier file so the size check below reflects only this probe's output.
        captureFile.delete()

        try {
            // check if screen-capture is available as non root --> no root needed
            shellCommandExecutor.screenCap(captureFile.absolutePath, asRoot = false).also {
                // Success is judged by a non-empty output file, not by the command's result.
                if (captureFile.isFile && captureFile.length() > 0) {
                    if (Timber.treeCount > 0) Timber.d(
                        "Preview capture with 'screencap' is available without root."
                    )
                    screenCapAvailable = true
                    isRootNeeded = false
                }
                // check if screen-capture is available as root
                else {
                    shellCommandExecutor.screenCap(captureFile.absolutePath, asRoot = true)

                    if (captureFile.isFile && captureFile.length() > 0) {
                        if (Timber.treeCount > 0) Timber.d(
                            "Preview capture with 'screencap' is only available with root access."
                        )
                        screenCapAvailable = true
                        isRootNeeded = true
                    }
                }
            }
        } catch (e: CommandExecutionException) {
            // A command error from either attempt ends the probe. If the unrooted call throws, the
            // root attempt is never made.
            screenCapAvailable = false
        }

        if (!screenCapAvailable) {
            if (Timber.treeCount > 0) Timber.d("Preview capture with 'screencap' is not available on this device.")
        }

        // Set even when both attempts fail, so later calls skip the probe and go straight to the
        // window-based path.
        screenCapChecked = true
    }

    /**
     * Copies the window region under the view into a bitmap of the view's size. For example, a
     * 1080x600 view at window offset (0,120) yields Rect(0,120,1080,720). Returns null when no
     * handler exists or the copy does not report SUCCESS.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    @Suppress("DEPRECATION")
    private suspend fun createPreviewOverV8(view: View, window: Window): Bitmap? {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Config.ARGB_8888)
        val loc = IntArray(2)
        view.getLocationInWindow(loc)
        val thread = pixelCopyHandler ?: return null

        return try {
            // Suspends until the listener fires on the handler thread; the resume lambda logs the
            // cause if the coroutine was cancelled.
            suspendCancellableCoroutine { continuation ->
                val listener = PixelCopy.OnPixelCopyFinishedListener { copyResult ->
                    continuation.resume(if (copyResult == PixelCopy.SUCCESS) bitmap else null) {
                        Timber.e(it)
                    }
                }

                PixelCopy.request(
                    window,
                    Rect(loc[0], loc[1], loc[0] + view.width, loc[1] + view.height),
                    bitmap,
                    listener,
                    thread
                )
            }
        } catch (ex: IllegalArgumentException) {
            // An argument error raised while requesting the copy yields null instead of
            // propagating.
            ex.printStackTrace()
            null
        }
    }

    @Throws(CommandExecutionException::class)
    suspend fun createScreenShot(forceUnRooted: Boolean = false): Bitmap? {
        // A forced call leaves the flags untouched, so a later unforced call still probes.
        if (!forceUnRooted && !screenCapChecked) checkScreenCap()

        return if (forceUnRooted.not() && screenCapAvailable) {
            try {
                shellCommandExecutor.screenCap(captureFile.absolutePath, isRootNeeded)
                if (captureFile.isFile) {
                    shellCommandExecutor.setPermissions(captureFile.absolutePath, 777)
                    BitmapFactory.decodeFile(captureFile.absolutePath)
                } else null
            } finally {
                // Runs whether decoding succeeded or threw, so no capture file is left behind.
                captureFile.delete()
            }
        } else {
            val bitmap =
                when {
                    VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                        // A missing view or window returns null from createScreenShot itself,
                        // skipping the content layout fallback below.
                        val view = callback?.getView() ?: return null
                        val window = applicationWindow ?: return null
                        createPreviewOverV8(view, window)
                    }

                    else -> null
                }
            // Used on pre-O devices or when the copy fails.
            bitmap ?: callback?.getContentLayoutPreview()
        }

    }

    fun setApplicationWindow(window: Window) {
        applicationWindow = window
    }

    fun setCallback(callback: MediaPlayerPreviewCallback) {
        this.callback = callback
    }
}
