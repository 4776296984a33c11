/*
 * Tracks how far typed input has matched the key string, with hitIndex pointing at the character
 * expected next. The caller advances it with onHit. A delay job resets progress after
 * delayTimeout. An accept job resets progress after acceptTimeout and then runs callback on the
 * main thread.
 */
package com.mivonia.velnonor.client.clientprocess.features.keyboard

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class KeyElement(
    val key: String,
    private val delayTimeout: Long,
    private val acceptTimeout: Long,
    val caseSensitive: Boolean,
    val callback: () -> Unit
) {
    private var delayJob: Job? = null
    private var acceptJob: Job? = null

    fun cancel() {
        delayJob?.cancel()
        acceptJob?.cancel()
    }

    val currentChar: Char
        get() = key[hitIndex]

    /**
     * For key "ab", this becomes true after one onHit, once the last character is the expected
     * one.
     */
    val isTotalHit: Boolean
        get() = key.length - 1 == hitIndex

    fun onHit() {
        ++hitIndex
    }

    fun reset() {
        hitIndex = 0
    }

    fun getDelayJob(): Job? {
        return delayJob
    }

    fun getAcceptJob(): Job? {
        return acceptJob
    }

    fun startAcceptJob(coroutineScope: CoroutineScope) {
        acceptJob = coroutineScope.launch {
            delay(acceptTimeout)

            hitIndex = 0

            withContext(Dispatchers.Main) {
                callback.invoke()
            }
        }
    }

    fun startDelayJob(coroutineScope: CoroutineScope) {
        delayJob = coroutineScope.launch {
            delay(delayTimeout)
            hitIndex = 0
        }
    }

    private var hitIndex: Int = 0

}
