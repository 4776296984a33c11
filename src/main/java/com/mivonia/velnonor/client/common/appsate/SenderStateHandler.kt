/*
 * Base for the sending side: subclasses decide how a state-mutating block is dispatched in
 * onStateChange, and updateStateIf forwards a block only when the predicate is true.
 */
package com.mivonia.velnonor.client.common.appsate

abstract class SenderStateHandler<STATE : AppState>(initialState: STATE) {

    abstract fun onStateChange(state: STATE.() -> Unit)

    fun updateStateIf(predicate: Boolean, onUpdate: (appState: STATE) -> Unit) {
        if (predicate) {
            onStateChange {
                // onUpdate receives whichever STATE the subclass's onStateChange invokes the block
                // on.
                onUpdate(this)
            }
        }
    }

    var currentAppState: STATE = initialState
}
