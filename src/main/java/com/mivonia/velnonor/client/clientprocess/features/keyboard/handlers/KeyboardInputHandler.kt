/*
 * Matches each typed character against the registered key elements and moves them along through
 * jobs launched in this handler's own scope. Those jobs run on the Default dispatcher under a
 * supervisor job. add registers an element once, and remove cancels an element and drops it.
 * handleKeyEvent first cancels any pending accept job on each element. On a match it either starts
 * the accept job, when the element reports a total hit, or records a hit and starts a delay job.
 * On a mismatch it cancels the delay job and resets the element.
 */
package com.mivonia.velnonor.client.clientprocess.features.keyboard.handlers

import android.view.KeyEvent

import com.mivonia.velnonor.client.clientprocess.common.di.activity.ActivityScope
import com.mivonia.velnonor.client.clientprocess.features.keyboard.KeyElement

import java.util.concurrent.CopyOnWriteArrayList

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

@ActivityScope
class KeyboardInputHandler: CoroutineScope {

    private val job: CompletableJob by lazy { SupervisorJob() }

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Default + job

    /**
     * Iteration in handleKeyEvent runs over a snapshot, so add or remove during a key event does
     * not disturb the loop.
     */
    private val keyElementList: CopyOnWriteArrayList<KeyElement> by lazy { CopyOnWriteArrayList() }

    fun add(keyElement: KeyElement) {
        if (!keyElementList.contains(keyElement)) keyElementList.add(keyElement)
    }

    fun remove(keyElement: KeyElement) {
        keyElement.cancel()
        keyElementList.remove(keyElement)
    }

    /**
     * Returns true when at least one element matched the event's character, whether as a partial
     * hit or as a total hit.
     */
    fun handleKeyEvent(keyEvent: KeyEvent): Boolean {

        var oneAccepted = false

        keyElementList.forEach { keyElement ->

            keyElement.getAcceptJob()?.cancel()

            if (
                keyElement.currentChar.equals(keyEvent.unicodeChar.toChar(), keyElement.caseSensitive)
            ) {

                keyElement.getDelayJob()?.cancel()

                if (keyElement.isTotalHit) {

                    keyElement.startAcceptJob(this)

                    oneAccepted = true

                } else {

                    keyElement.onHit()

                    keyElement.startDelayJob(this)

                    oneAccepted = true
                }
            }
            else {

                keyElement.getDelayJob()?.cancel()

                keyElement.reset()
            }
        }

        return oneAccepted
    }
}
