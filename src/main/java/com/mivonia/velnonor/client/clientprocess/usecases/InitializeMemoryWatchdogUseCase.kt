/*
 * Configures and starts the memory watchdog from stored preferences. The limit comes from device
 * properties. A hard limit breach reboots the device, and a soft breach restarts the process back
 * into the given activity's class.
 */
package com.mivonia.velnonor.client.clientprocess.usecases

import android.app.Activity
import com.mivonia.velnonor.client.common.MemoryWatchdog
import com.mivonia.velnonor.client.common.ProcessUtils
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences
import info.velnonor.functional.Either
import info.velnonor.functional.Failure
import info.velnonor.functional.UseCase

class InitializeMemoryWatchdogUseCase(
    private val velnonorPreferences: VelnonorPreferences,
    private val memoryWatchdog: MemoryWatchdog,
    private val rebootDeviceUseCase: RebootDeviceUseCase,
) : UseCase<UseCase.None, Activity>() {
    override suspend fun run(params: Activity): Either<Failure, None> {
        // 0.7 is the fallback used when no limit is stored.
        val deviceMemoryLimit = velnonorPreferences.deviceProperties.getMemoryLimit(0.7)
        memoryWatchdog.memoryLimit = deviceMemoryLimit
        memoryWatchdog
            .onMemoryLimitReachedHardAction {
                rebootDeviceUseCase.execute()
            }
            .onMemoryLimitReachedSoftAction {
                // params::class.java is the runtime class, so a subclassed activity is restarted
                // as itself.
                ProcessUtils.restartProcessWithActivity(params, params::class.java)
            }
            .start()
        // Returns as soon as the watchdog starts; breaches are handled later through the
        // callbacks.
        return Either.Right(None())
    }
}
