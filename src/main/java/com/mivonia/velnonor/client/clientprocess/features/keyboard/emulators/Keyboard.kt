/*
 * Buffers typed characters and flushes them as sensor events on an end-of-line character, on a
 * regex match, or after a pause with no keys. handle restarts a timeout coroutine on every key and
 * appends to characterList, which the coroutine reads and clears when it fires. init must run
 * first, because the filterPattern it compiles decides which path handle takes.
 */
package com.mivonia.velnonor.client.clientprocess.features.keyboard.emulators

import android.view.KeyEvent
import com.google.gson.Gson
import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.keyboard.KeyboardEmulatorRule
import com.mivonia.velnonor.client.clientprocess.features.SensorEventProvider
import info.velnonor.utils.extensions.empty
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.regex.Pattern

class Keyboard(
    gson: Gson,
    sensorEventProvider: SensorEventProvider,
) : KeyboardEmulator(gson, sensorEventProvider), CoroutineScope {

    /**
     * Lazily created SupervisorJob scope on Dispatchers.Default. close cancels it, which also
     * stops any pending timeout job.
     */
    override val coroutineContext: CoroutineContext by lazy {
        Dispatchers.Default + SupervisorJob()
    }

    private var keyTimeoutJob: Job? = null
    val characterList = mutableListOf<Char>()
    var filterPattern: Pattern? = null

    /**
     * Joins the buffered characters with String.empty as the separator and trims whitespace at
     * both ends.
     */
    private fun getString(list: List<Char>): String =
        list.joinToString(String.empty).trim().toString()

    /**
     * Uses find, so a match anywhere in the text counts. For example, pattern (\w+):(\w+) with id
     * group 1 and value group 2 on door:open posts id door and value open. A missing group index,
     * an index that makes group throw, or a group that did not match falls back to the default id
     * or event, or to an empty value.
     */
    fun matchFilterPattern(currentValue: String): Boolean {
        filterPattern?.apply {
            val matcher = matcher(currentValue)
            if (matcher.find()) {
                val capturedId = try {
                    keyboardEmulatorRule?.idGroupIndex?.let { range -> matcher.group(range) }
                } catch (ignore: Throwable) {
                    null
                }
                val id = capturedId ?: keyboardEmulatorRule?.defaultId
                val capturedEvent = try {
                    keyboardEmulatorRule?.eventGroupIndex
                        ?.let { range -> matcher.group(range) }
                } catch (ignore: Throwable) {
                    null
                }
                val event = capturedEvent ?: keyboardEmulatorRule?.defaultEvent
                val capturedValue = try {
                    keyboardEmulatorRule?.valueGroupIndex?.let { range -> matcher.group(range) }
                } catch (ignore: Throwable) {
                    null
                }
                val value = capturedValue ?: String.empty
                postSensorEvent(id, event, value)
                return true
            }
        }
        return false
    }

    private fun startKeyTimeoutJob() {
        // Falls back to 100 ms when there is no rule or no timeout.
        val timeout = keyboardEmulatorRule?.timeout?.toLong() ?: 100L
        // handle cancels the previous job before starting this one, so the flush runs only after a
        // full timeout with no keys. With a 100 ms timeout, keys at 0, 50 and 90 ms flush once, at
        // about 190 ms.
        keyTimeoutJob = launch {
            delay(timeout)
            val currentValue = getString(characterList)
            // Filter defined but we only match on time out
            if (filterPattern != null) matchFilterPattern(currentValue)
            else postSensorEvent(
                keyboardEmulatorRule?.defaultId,
                keyboardEmulatorRule?.defaultEvent,
                currentValue
            )
            characterList.clear()
        }
    }

    override fun close() = coroutineContext.cancel()

    override fun handle(keyEvent: KeyEvent): Boolean {
        keyTimeoutJob?.cancel()
        startKeyTimeoutJob()
        // Checks if we ignore alt modifiers and this is a char modifier (shift notably)
        if (keyboardEmulatorRule?.ignoreModifiers == true && keyEvent.unicodeChar == 0) {
            return keyboardEmulatorRule?.target == DISPLAYER_TARGET
        }
        // The value is taken before this key is appended, so matching and eol flushing see only
        // the earlier keys.
        val currentValue = getString(characterList)
        // When a pattern is set and onlyMatchOnTimeout is null or true, neither branch runs, and
        // matching waits for the timeout job.
        if (filterPattern != null && keyboardEmulatorRule?.onlyMatchOnTimeout == false) {
            // Pattern filter defined and we make match as soon as it corresponds
            if (matchFilterPattern(currentValue)) {
                characterList.clear()
            }
        } else if (filterPattern == null) {
            // No Pattern filter defined. Publish and clear in case of eol match
            val eol = keyboardEmulatorRule?.eol?.let(String::toCharArray)
            // Only the first character of eol is compared with the key's character.
            if (eol?.get(0) == keyEvent.unicodeChar.toChar()) {
                postSensorEvent(
                    keyboardEmulatorRule?.defaultId, keyboardEmulatorRule?.defaultEvent, getString(
                        characterList
                    )
                )
                characterList.clear()
            }
        }
        characterList.add(keyEvent.unicodeChar.toChar())
        return keyboardEmulatorRule?.target == DISPLAYER_TARGET
    }

    override fun init(keyboardEmulatorRule: KeyboardEmulatorRule) {
        super.init(keyboardEmulatorRule)
        val pattern = keyboardEmulatorRule.pattern
        // A missing or empty pattern leaves filterPattern unchanged. An invalid regex makes
        // Pattern.compile throw PatternSyntaxException.
        if ((pattern?.isEmpty() == false)) {
            filterPattern = Pattern.compile(keyboardEmulatorRule.pattern)
        }
    }
}
