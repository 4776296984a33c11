/*
 * Builds a LockManager once, at construction, only if DeviceManager.canLock() returns true.
 * Otherwise lockManager stays null for the holder's lifetime, because its setter is private and
 * only init assigns it. Callers must null-check it before locking or unlocking.
 */
package com.mivonia.velnonor.client.backendprocess.features.lock

import android.content.Context
import com.mivonia.velnonor.client.backendprocess.common.di.ServiceScope
import com.mivonia.velnonor.client.backendprocess.deviceapi.DeviceManager
import com.mivonia.velnonor.client.backendprocess.features.lock.step.StepMachineManager
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

@ServiceScope
class LockManagerHolder(
    context: Context,
    stepMachineManager: StepMachineManager,
    coroutineScope: CoroutineScope,
    deviceManager: DeviceManager
) {

    var lockManager: LockManager? = null
        private set

    init {
        if (deviceManager.canLock()) {
            lockManager = LockManager(context, coroutineScope, stepMachineManager)
        } else {
            Timber.w("Unrooted device, cannot initialize LockManager!")
        }
    }
}
