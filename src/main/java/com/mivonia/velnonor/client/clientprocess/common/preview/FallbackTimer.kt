package com.mivonia.velnonor.client.clientprocess.common.preview

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

class FallbackTimer private constructor(private val delayTime: Long, private val onWaitTimeExpired: suspend () -> Unit) {

    suspend fun start() {
        // coroutineScope waits for the launched child, so start suspends for the whole delay and
        // the callback; cancelling the caller cancels both.
        coroutineScope {
            launch {
                if(Timber.treeCount > 0) Timber.d("Rapid mode FallbackTimer started! Delay: ${delayTime}ms")
                delay(delayTime)
                onWaitTimeExpired()
            }
        }
    }

    companion object {
        suspend fun createAndStart(delayTime: Long, onWaitTimeExpired: suspend () -> Unit) {
            FallbackTimer(delayTime, onWaitTimeExpired).start()
        }
    }
}
