package com.mivonia.utils.key

/**
 * Invoked on the element's accept-timer thread, not the thread delivering key events.
 */
interface KeyCallback {
    fun onKeyAccepted()
}
