/*
 * Turns each received signage state into a change set and sends it to listeners. Fields equal to
 * the stored state become null, and changed fields keep their new value. The full incoming state
 * then replaces the stored one. JSON input takes the same path, and initializeState pushes the
 * whole stored state once.
 */
package com.mivonia.velnonor.client.common.appsate.signage

import com.google.gson.Gson
import com.mivonia.velnonor.client.backendprocess.features.cache.state.CacheState
import com.mivonia.velnonor.client.common.appsate.ReceiverStateHandler
import info.velnonor.utils.observable.IObservable
import info.velnonor.utils.observable.IObservableObject
import timber.log.Timber

/**
 * Receives app states and notifies listeners with the values that changed.
 */
class FrontendAppStateHandler(
    private val gson: Gson,
    private val observable: IObservableObject<Listener> = IObservableObject.create()
): ReceiverStateHandler<SignageAppState>(
    SignageAppState()
), IObservable<FrontendAppStateHandler.Listener> by observable {

    interface Listener {
        fun onStateUpdated(state: SignageAppState)
    }

    /**
     * Returns value untouched after a debug log; since it runs inside let, only emitted fields are
     * logged, and when waking from sleep from and to can be equal.
     */
    private fun <T> logStateChange(value: T, stateName: String, from: T, to: T) = value.also { Timber.d("$stateName state changed from $from to $to") }

    /**
     * Sends the full stored state rather than a change set, so listeners have a starting point
     * before any diff arrives.
     */
    fun initializeState() {
        observable.notifyObservers { onStateUpdated(currentAppState) }
    }

    override fun setAppState(appState: SignageAppState) {
        // A null stored sleepState counts as awake. Example: stored true and incoming false gives
        // true, forcing cache, lock, connection and sleep values out even if unchanged. An
        // incoming null field still comes out null.
        val awakeFromSleep = appState.sleepState == false && (currentAppState.sleepState ?: false)

        // Unchanged values are emitted as null; after waking up every value except the suffix is emitted again
        SignageAppState(
            cacheState = appState.cacheState
                .takeIf { awakeFromSleep || currentAppState.cacheState != it }
                ?.let { logStateChange(it, "CacheIcon", currentAppState.cacheState, appState.cacheState) },
            lockIconState = appState.lockIconState
                .takeIf { awakeFromSleep || currentAppState.lockIconState != it }
                ?.let { logStateChange(it, "LockIcon", currentAppState.lockIconState, appState.lockIconState) },
            webSocketConnectionState = appState.webSocketConnectionState
                .takeIf { awakeFromSleep || currentAppState.webSocketConnectionState != it }
                ?.let { logStateChange(it, "WebSocketConnection", currentAppState.webSocketConnectionState, appState.webSocketConnectionState) },
            sleepState = appState.sleepState
                .takeIf { awakeFromSleep || currentAppState.sleepState != it }
                ?.let { logStateChange(it, "SleepState", currentAppState.sleepState, appState.sleepState) },
            userAgentSuffix =  appState.userAgentSuffix
                .takeIf { currentAppState.userAgentSuffix != it }
                ?.let { logStateChange(it, "UserAgentSuffix", currentAppState.userAgentSuffix, appState.userAgentSuffix) },
        ).also {
            // Listeners are notified on every call, even when every field of the change set is
            // null.
            observable.notifyObservers { listener -> listener.onStateUpdated(it) }
        }
        // Stored only after the change set is built; assigning it earlier would make every field
        // that is not forced compare equal and come out null.
        this.currentAppState = appState
    }

    /**
     * Parses a Gson JSON string of SignageAppState, then applies it through the diff above.
     */
    fun setAppState(appStateString: String) {
        val ret = gson.fromJson(appStateString, SignageAppState::class.java)
        setAppState(ret)
    }

}
