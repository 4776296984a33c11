/*
 * Resets the app: it first clears the stored device ID, then asks ActivityManager to wipe all of
 * the app's user data. This runs on the IO dispatcher and returns whether the wipe request was
 * accepted.
 */
package com.mivonia.velnonor.client.clientprocess.usecases

import android.app.ActivityManager
import android.content.Context
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ClearPreferencesUseCase(
    private val velnonorPreferences: VelnonorPreferences,
    private val context: Context
) {
    suspend fun execute(): Boolean = withContext(Dispatchers.IO) {
        // This step comes before the wipe, so the stored ID is cleared even if the wipe request
        // returns false.
        velnonorPreferences.deviceProperties.deviceId = null
        (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
            .clearApplicationUserData()
    }
}
