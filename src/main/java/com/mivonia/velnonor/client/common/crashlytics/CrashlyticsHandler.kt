/*
 * Sends crash-reporting calls to Firebase Crashlytics, wrapping each in runCrashlyticsAction so an
 * IllegalStateException never reaches the caller. On that failure the same action is retried once,
 * one minute later, in a coroutine on this class's background context, and a second failure drops
 * it. The Crashlytics instance is fetched anew on every access, so a retry uses whatever instance
 * is available by then.
 */
package com.mivonia.velnonor.client.common.crashlytics

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.mivonia.velnonor.client.common.BackgroundDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.util.Arrays
import kotlin.coroutines.CoroutineContext

/**
 * @see onAppCrashedBefore to execute a piece of code only if app has crashed before
 * @see CrashHandler.disableCrashCollectionIfDevelopment disable the FirebaseCrash collection if app is built using development flavor
 *
 */
class CrashlyticsHandler : CrashFunctions, CoroutineScope {
    companion object {
        /**
         * Delay before retrying a Crashlytics action that failed because Firebase was unavailable.
         */
        private const val ON_FIREBASE_UNAVAILABLE_DELAY = 60_000L // one minute
    }

    /**
     * Context for the retry coroutines launched by runCrashlyticsAction.
     */
    override val coroutineContext: CoroutineContext = with(BackgroundDispatcher) { Dispatchers.Background }

    internal val firebaseCrashlytics: FirebaseCrashlytics
        get() = FirebaseCrashlytics.getInstance()

    /**
     * Runs block at once and returns; any retry happens later and asynchronously, so callers
     * cannot tell whether the action was applied. Exceptions other than IllegalStateException
     * propagate to the caller.
     */
    private fun runCrashlyticsAction(block: () -> Unit) {
        try {
            block()
        } catch (e: IllegalStateException) {
            // try again later
            launch {
                delay(ON_FIREBASE_UNAVAILABLE_DELAY)
                try {
                    block.invoke()
                } catch (e: IllegalStateException) {
                    // still unavailable; skip this action
                }
            }
        }
    }

    override fun log(message: String) = runCrashlyticsAction {
        firebaseCrashlytics.log(message)
    }

    /**
     * The caller's block runs inside the wrapped action, so an IllegalStateException it throws
     * also triggers the delayed retry, which repeats both the previous-crash check and the block.
     */
    override fun onAppCrashedBefore(block: () -> Unit) = runCrashlyticsAction {
        if (firebaseCrashlytics.didCrashOnPreviousExecution()) {
            block.invoke()
        }
    }

    override fun recordException(e: Throwable) = runCrashlyticsAction {
        firebaseCrashlytics.recordException(e)
    }

    override fun setCustomKey(key: String, any: Any) = runCrashlyticsAction {
        // Values whose type has no branch set nothing. Arrays and collections are stored as text:
        // arrayOf(1, 2) becomes [1, 2] and listOf(1, 2) becomes 1, 2.
        when (any) {
            is Boolean -> firebaseCrashlytics.setCustomKey(key, any)
            is Double -> firebaseCrashlytics.setCustomKey(key, any)
            is Float -> firebaseCrashlytics.setCustomKey(key, any)
            is Int -> firebaseCrashlytics.setCustomKey(key, any)
            is Long -> firebaseCrashlytics.setCustomKey(key, any)
            is String -> firebaseCrashlytics.setCustomKey(key, any)
            is JSONObject -> firebaseCrashlytics.setCustomKey(key, any.toString())
            is Array<*> -> firebaseCrashlytics.setCustomKey(key, Arrays.toString(any))
            is Collection<*> -> firebaseCrashlytics.setCustomKey(key, any.joinToString())
        }
    }

    override fun setUserId(userId: String) = runCrashlyticsAction {
        firebaseCrashlytics.setUserId(userId)
    }
}
