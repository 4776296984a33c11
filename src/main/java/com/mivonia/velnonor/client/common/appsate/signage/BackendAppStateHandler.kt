/*
 * Holds the signage app state and lets callers change it in place through onStateChange. After
 * each change, the whole state is turned into JSON with Gson and passed to the registered
 * callback, so onSynchronizeState must be called before the first change.
 */
package com.mivonia.velnonor.client.common.appsate.signage

import com.google.gson.Gson
import com.mivonia.velnonor.client.backendprocess.common.di.ServiceScope
import com.mivonia.velnonor.client.backendprocess.networkcall.MissingArgumentException
import com.mivonia.velnonor.client.common.appsate.SenderStateHandler

/**
 * Applies state changes and passes the resulting state as JSON to the synchronize callback.
 */
@ServiceScope
class BackendAppStateHandler(private val gson: Gson): SenderStateHandler<SignageAppState>(SignageAppState()) {

    private var synchronizeCallback: ((String) -> Unit)? = null

    /**
     * Throws MissingArgumentException while no callback has been registered.
     */
    private fun getOnSynchronizeState(): (String) -> Unit {
        return synchronizeCallback ?: throw MissingArgumentException("OnSyncState function is missing!")
    }

    private fun synchronizeState(appState: SignageAppState) {
        getOnSynchronizeState()(gson.toJson(appState))
    }

    /**
     * The change is applied before the callback is looked up, so a missing callback throws with
     * the change already kept.
     */
    override fun onStateChange(state: (SignageAppState) -> Unit) {
        state(currentAppState)
        synchronizeState(currentAppState)
    }

    fun onSynchronizeState(onSynchronizeState: (String) -> Unit) {
        this.synchronizeCallback = onSynchronizeState
    }

}
