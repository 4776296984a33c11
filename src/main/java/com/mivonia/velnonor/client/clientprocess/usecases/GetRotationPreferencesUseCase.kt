/*
 * Reads the stored rotation type and angle from device settings on a coroutine dispatcher and
 * returns them as a pair, with the angle turned into null when the stored-default marker comes
 * back.
 */
package com.mivonia.velnonor.client.clientprocess.usecases

import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetRotationPreferencesUseCase(
    private val velnonorPreferences: VelnonorPreferences,
    private val coroutineDispatcher: CoroutineDispatcher = Dispatchers.IO,
) {
    /**
     * The dispatcher defaults to Dispatchers.IO; passing another one changes only where the
     * preference reads run.
     */
    suspend fun execute() = withContext(coroutineDispatcher) {
        val rotationType = velnonorPreferences.deviceSettings.getRotationType()
        val rotationAngle = velnonorPreferences.deviceSettings.getRotationAngle(-1)
        // -1 means no angle is stored
        rotationType to (if (rotationAngle == -1) null else rotationAngle)
    }
}
