/*
 * Base for the receiving side: holds a mutable current state that starts at initialState, and
 * leaves applying an incoming state to setAppState.
 */
package com.mivonia.velnonor.client.common.appsate

abstract class ReceiverStateHandler<STATE : AppState>(initialState: STATE) {

    var currentAppState: STATE = initialState

    abstract fun setAppState(appState: STATE)
}
