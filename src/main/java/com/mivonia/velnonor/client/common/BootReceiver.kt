/*
 * Tracks the boot broadcasts and notifies registered listeners once the boot, locked-boot and
 * user-unlock stages have all been seen, in any order. Listener registration is delegated to the
 * injected observable. getIntentFilter supplies the actions the receiver relies on for the running
 * API level.
 */
package com.mivonia.velnonor.client.common

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import info.velnonor.utils.observable.IObservable
import info.velnonor.utils.observable.IObservableObject
import timber.log.Timber

class BootReceiver(
    private val observable: IObservableObject<Listener> = IObservableObject.create()
) : BroadcastReceiver(), IObservable<BootReceiver.Listener> by observable {
    private var isBootCompleted = false
    /**
     * Below Android N the locked-boot and user-unlock broadcasts do not exist, so these flags
     * start true and ACTION_BOOT_COMPLETED alone completes the set.
     */
    private var isLockedBootCompleted = Build.VERSION.SDK_INT < Build.VERSION_CODES.N
    private var isUserUnlocked = Build.VERSION.SDK_INT < Build.VERSION_CODES.N
    override fun onReceive(context: Context?, intent: Intent?) {
        if(context == null || intent == null) return
        when(intent.action) {
            Intent.ACTION_BOOT_COMPLETED -> {
                isBootCompleted = true
                if(Timber.treeCount > 0)
                    Timber.i("Boot completed event received!")
            }
            Intent.ACTION_LOCKED_BOOT_COMPLETED -> {
                isLockedBootCompleted = true
                if(Timber.treeCount > 0)
                    Timber.i("Locked boot completed event received!")
            } "android.intent.action.USER_UNLOCKED" -> {
                isUserUnlocked = true
                if(Timber.treeCount > 0)
                    Timber.i("User unlocked event received!")
            }
        }
        // The flags are never cleared, so any broadcast received after all three are set notifies
        // listeners again, including a repeat of one already seen.
        if(isBootCompleted && isLockedBootCompleted && isUserUnlocked)
            observable.notifyObservers { onBootCompleted() }
    }

    companion object {
        fun getIntentFilter(): IntentFilter {
            val intentFilter = IntentFilter().apply {
                addAction(Intent.ACTION_BOOT_COMPLETED)
            }
            // The two extra actions are added only on N and later, which matches the starting
            // values of the flags above.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intentFilter.apply {
                    addAction(Intent.ACTION_LOCKED_BOOT_COMPLETED)
                    addAction("android.intent.action.USER_UNLOCKED")
                }
            }
            return intentFilter
        }
    }

    interface Listener {
        fun onBootCompleted()
    }
}
