/*
 * Runs the lock and unlock step sequences on the injected coroutine scope and reports progress to
 * listeners. Each run notifies true before StepMachineManager.start and false after start returns.
 * Observer registration is handed to an IObservableObject delegate.
 */
package com.mivonia.velnonor.client.backendprocess.features.lock

import android.content.Context
import com.mivonia.velnonor.client.backendprocess.features.lock.step.StepEnum
import com.mivonia.velnonor.client.backendprocess.features.lock.step.StepMachineManager
import info.velnonor.utils.extensions.isApplicationLocked
import info.velnonor.utils.observable.IObservable
import info.velnonor.utils.observable.IObservableObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

class LockManager(
    private val context: Context,
    private val coroutineScope: CoroutineScope,
    private val stepMachineManager: StepMachineManager,
    private val delegate: IObservableObject<LockStateChangeListener> = IObservableObject.create()
) : IObservable<LockManager.LockStateChangeListener> {

    private fun notifyLockStateChanged(isLocking: Boolean) =
        delegate.notifyObservers { onLockStateChange(isLocking) }

    override fun addObserver(observer: LockStateChangeListener) =
        delegate.addObserver(observer)

    fun lockDevice() {
        // When isApplicationLocked reports true, only a warning is logged: nothing is launched and
        // listeners are not notified.
        if (context.isApplicationLocked()) {
            Timber.w("Device is already locked…")
        } else {
            coroutineScope.launch {
                notifyLockStateChanged(true)
                stepMachineManager.start(StepEnum.DISABLE_APPS)
                // This runs only after start returns, so listeners see true for the whole step
                // sequence.
                notifyLockStateChanged(false)
            }
        }
    }

    override fun removeObserver(observer: LockStateChangeListener) =
        delegate.removeObserver(observer)

    /**
     * Unlike lockDevice, there is no state check here, so each call launches a new sequence
     * starting at BOOT_ANIM_REPLACE.
     */
    fun unlockDevice() {
        coroutineScope.launch {
            notifyLockStateChanged(true)
            stepMachineManager.start(StepEnum.BOOT_ANIM_REPLACE)
            notifyLockStateChanged(false)
        }
    }

    interface LockStateChangeListener {

        fun onLockStateChange(isLocking: Boolean)
    }
}
