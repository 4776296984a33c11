/*
 * Forwards crash-reporting calls to a delegate chosen once at construction: an object whose
 * methods do nothing when BuildConfig.DEVELOPMENT is set, otherwise a CrashlyticsHandler. The
 * named setters such as setPageId map onto fixed custom-key names and go through setCustomKey, so
 * they reach the same delegate. logException is just another entry to recordException.
 * disableCrashCollectionIfDevelopment talks to FirebaseCrashlytics directly instead of through the
 * delegate.
 */
package com.mivonia.velnonor.client.common.crashlytics

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.mivonia.velnonor.client.BuildConfig

/**
 * @see CrashlyticsHandler
 */
class CrashHandler : CrashFunctions {
    companion object {
        private const val KEY_CONTENT_ID = "ContentId"
        private const val KEY_DEVICE_ID = "DeviceId"
        private const val KEY_DEVICE_NAME = "DeviceName"
        private const val KEY_PAGE_ID = "PageId"
        private const val KEY_SERVER = "Server"
    }

    /**
     * Fixed when the instance is built and never reassigned, so in development builds every
     * forwarded call below is discarded.
     */
    private val delegate: CrashFunctions =
        if (BuildConfig.DEVELOPMENT) object : CrashFunctions {
            override fun log(message: String) {}
            override fun onAppCrashedBefore(block: () -> Unit) {}
            override fun recordException(e: Throwable) {}
            override fun setCustomKey(key: String, any: Any) {}
            override fun setUserId(userId: String) {}
        } else CrashlyticsHandler()

    /**
     * Bypasses the delegate, so it reaches Firebase even though other development calls are
     * no-ops; in non-development builds it does nothing at all.
     */
    fun disableCrashCollectionIfDevelopment() {
        if (BuildConfig.DEVELOPMENT) {
            FirebaseCrashlytics.getInstance()
                .setCrashlyticsCollectionEnabled(false)
        }
    }

    fun logException(throwable: Throwable) = recordException(throwable)

    /**
     * Executes a specified [block] only if app has crashed before.
     */
    override fun onAppCrashedBefore(block: () -> Unit) = delegate.onAppCrashedBefore(block)

    /**
     * Each setter stores its string under one fixed key, so setPageId("home") sets the key PageId
     * to home and a later call replaces it.
     */
    fun setConnectedServer(server: String) = setCustomKey(KEY_SERVER, server)
    fun setContentId(contentId: String) = setCustomKey(KEY_CONTENT_ID, contentId)
    fun setDeviceId(deviceId: String) = setCustomKey(KEY_DEVICE_ID, deviceId)
    fun setDeviceName(deviceName: String) = setCustomKey(KEY_DEVICE_NAME, deviceName)
    fun setPageId(pageId: String) = setCustomKey(KEY_PAGE_ID, pageId)

    override fun log(message: String) = delegate.log(message)

    override fun recordException(e: Throwable) = delegate.recordException(e)

    override fun setCustomKey(key: String, any: Any) = delegate.setCustomKey(key, any)

    override fun setUserId(userId: String) = delegate.setUserId(userId)
}
