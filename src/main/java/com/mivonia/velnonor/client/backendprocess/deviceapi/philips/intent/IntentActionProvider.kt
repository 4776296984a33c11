/*
 * Builds broadcast intents for display actions such as an external source window, screenshots,
 * reboot and APK updates, and sends each one through the held Context. Each public method passes
 * an action string and named values to createIntent, then broadcasts the result. Nothing is
 * returned, and no state is kept between calls.
 */
package com.mivonia.velnonor.client.backendprocess.deviceapi.philips.intent

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent

class IntentActionProvider(private val context: Context) {

    @SuppressLint("WrongConstant")
    private fun createIntent(action: String, vararg extras: Pair<String, Any>): Intent {
        val intent = Intent()
        intent.action = action
        // Only Int, String and Boolean values become extras; a value of any other type matches no
        // branch and is left out of the intent.
        extras.forEach {
            when (val value = it.second) {
                is Int -> intent.putExtra(it.first, value)
                is String -> intent.putExtra(it.first, value)
                is Boolean -> intent.putExtra(it.first, value)
            }
        }
        intent.addFlags(PHILIPS_INTENT_FLAG)
        return intent
    }

    fun createExternalSourceView(isOpen: Boolean, x: Int, y: Int, width: Int, height: Int) {
        // The source extra is always 13; only isOpen and the four geometry values come from the
        // caller.
        val intent = createIntent(
            PHILIPS_EXTERNAL_SOURCE_ACTION,
            "isOpen" to isOpen,
            "x_position" to x,
            "y_position" to y,
            "width" to width,
            "height" to height,
            "source" to 13
        )

        // sendBroadcast returns at once and gives no reply, so the caller learns nothing about
        // whether the action ran.
        context.sendBroadcast(intent)
    }

    fun createScreenShot(screenshotPath: String) {
        val intent = createIntent(PHILIPS_SCREENSHOT_ACTION, "filePath" to screenshotPath)

        context.sendBroadcast(intent)
    }

    fun reboot() {
        val intent = createIntent(PHILIPS_REBOOT_ACTION)

        context.sendBroadcast(intent)
    }

    fun updateApk(updatePath: String, packageName: String, activityName: String) {
        val intent = createIntent(
            PHILIPS_UPDATE_APK_ACTION,
            "filePath" to updatePath,
            "packageName" to packageName,
            "activityName" to activityName
        )

        context.sendBroadcast(intent)
    }

    companion object {
        private const val PHILIPS_INTENT_FLAG = 0x01000000
        private const val PHILIPS_EXTERNAL_SOURCE_ACTION =
            "php.intent.action.EXTERNAL_SOURCE_VIEW"
        private const val PHILIPS_SCREENSHOT_ACTION =
            "php.intent.action.TAKE_SCREENSHOT"
        private const val PHILIPS_REBOOT_ACTION =
            "php.intent.action.REBOOT"
        private const val PHILIPS_UPDATE_APK_ACTION =
            "php.intent.action.UPDATE_APK"
    }
}
