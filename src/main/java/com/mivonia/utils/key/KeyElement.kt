/*
 * Tracks how far typing has progressed through one key sequence, using two timers. hitIndex counts
 * matched characters, the delay timer sets it back to 0 when typing pauses, and the accept timer
 * resets it and then calls the callback after the last character. The Builder fills in a 3000 ms
 * delay and a 200 ms accept wait.
 */
package com.mivonia.utils.key

import java.util.Timer
import java.util.TimerTask

/**
 * As a data class, equality and hashing use only these five values, not hitIndex or the timers.
 */
data class KeyElement(val key: String?, val delayTimeout: Long?, val acceptTimeout: Long?, val caseSensitive: Boolean?, val callback: KeyCallback?){

    /**
     * Position in key of the next expected character; 0 means no progress.
     */
    var hitIndex : Int = 0

    var delayTimer = Timer()
    var acceptTimer = Timer()

    fun cancelTimers(){
        delayTimer.cancel()
        acceptTimer.cancel()
    }

    fun setAcceptTimerTask(){
        // A fresh Timer is created because a cancelled Timer rejects new tasks with
        // IllegalStateException.
        acceptTimer = Timer()
        acceptTimer.schedule(object: TimerTask() {
            override fun run() {
                hitIndex = 0
                // Runs on the timer thread; a null callback throws here.
                callback!!.onKeyAccepted()
            }
        }, acceptTimeout!!)
    }
    fun setDelayTimerTask(){
        delayTimer = Timer()
        delayTimer.schedule(object: TimerTask() {
            override fun run() {
                hitIndex = 0
            }
        }, delayTimeout!!)
    }

    data class Builder(
        var key: String? = null,
        var delayTimeout: Long = 3000L,
        var acceptTimeout: Long = 200L,
        var caseSensitive: Boolean = false,
        var callback: KeyCallback? = null
    ){
        @JvmName("key")
        fun key(key: String) = apply{this.key = key}
        @JvmName("delayTimeout")
        fun delayTimeout(delayTimeout: Long) = apply{this.delayTimeout = delayTimeout}
        @JvmName("acceptTimeout")
        fun acceptTimeout(acceptTimeout: Long) = apply{this.acceptTimeout = acceptTimeout}
        @JvmName("caseSensitive")
        fun caseSensitive(caseSensitive: Boolean) = apply{this.caseSensitive = caseSensitive}
        @JvmName("callback")
        fun callback(callback: KeyCallback) = apply{this.callback = callback}
        /**
         * An unset key stays null.
         */
        fun build() = KeyElement(key, delayTimeout, acceptTimeout, caseSensitive, callback)
    }

}
