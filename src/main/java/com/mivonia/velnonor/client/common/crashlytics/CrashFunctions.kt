/*
 * Crash-reporting operations shared by the Crashlytics-backed handler and the development no-op.
 */
package com.mivonia.velnonor.client.common.crashlytics

interface CrashFunctions {
    fun log(message: String)
    fun onAppCrashedBefore(block: () -> Unit)
    fun recordException(e: Throwable)
    fun setCustomKey(key: String, any: Any)
    fun setUserId(userId: String)
}
