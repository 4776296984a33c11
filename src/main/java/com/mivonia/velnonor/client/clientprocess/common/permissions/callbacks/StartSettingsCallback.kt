package com.mivonia.velnonor.client.clientprocess.common.permissions.callbacks

import android.content.Intent

/**
 * Starts a settings screen; requestCode tells which permission's result returns.
 */
interface StartSettingsCallback {

    fun startSettings(intent: Intent, requestCode: Int)
}
