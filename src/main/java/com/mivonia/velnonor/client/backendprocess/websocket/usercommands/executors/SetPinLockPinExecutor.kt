/*
 * Receives the SET_PIN_LOCK_PIN command through the shared executor interface. The cast in execute
 * throws ClassCastException if the factory ever routes another command type here.
 */
package com.mivonia.velnonor.client.backendprocess.websocket.usercommands.executors

import com.mivonia.velnonor.client.backendprocess.websocket.usercommands.model.commands.SetPinLockPin
import com.mivonia.velnonor.client.backendprocess.websocket.usercommands.model.commands.UserCommand
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences

class SetPinLockPinExecutor(private val preferences: VelnonorPreferences) : UserCommandExecutor {

    override suspend fun execute(userCommand: UserCommand) {
        userCommand as SetPinLockPin
    }
}
