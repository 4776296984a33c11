/*
 * Carries out lock commands by forwarding them to the holder's lock manager. It also copies lock
 * state changes into the backend app state as the lock icon flag. Without a lock manager, a
 * command only logs a warning.
 */
package com.mivonia.velnonor.client.backendprocess.websocket.executors.device

import com.mivonia.velnonor.client.backendprocess.features.lock.LockManager
import com.mivonia.velnonor.client.backendprocess.features.lock.LockManagerHolder
import com.mivonia.velnonor.client.backendprocess.websocket.executors.WebSocketCommandExecutor
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.WebSocketCommand
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.device.LockCommand
import com.mivonia.velnonor.client.common.appsate.signage.BackendAppStateHandler
import timber.log.Timber

class LockExecutor(
    private val lockManagerHolder: LockManagerHolder,
    private val backendAppStateHandler: BackendAppStateHandler
) : WebSocketCommandExecutor, LockManager.LockStateChangeListener {

    /**
     * Registers as an observer once, at construction; if the holder has no lock manager at that
     * moment, this executor never receives state changes.
     */
    init {
        lockManagerHolder.lockManager?.addObserver(this)
    }

    override suspend fun execute(webSocketCommand: WebSocketCommand) {
        val command = webSocketCommand as LockCommand

        val lockManager = lockManagerHolder.lockManager
        if (lockManager != null) {
            if (command.locked) {
                lockManager.lockDevice()
            } else {
                lockManager.unlockDevice()
            }
        } else {
            if (Timber.treeCount > 0) {
                Timber.w("Locking is not possible, device is not rooted!")
            }
        }
    }

    override fun onLockStateChange(isLocking: Boolean) {
        // The reported value is written to lockIconState inside the handler's onStateChange block.
        backendAppStateHandler.onStateChange {
            it.lockIconState = isLocking
        }
    }
}
