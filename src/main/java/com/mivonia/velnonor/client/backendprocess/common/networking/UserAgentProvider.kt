/*
 * Holds the app version and device id, and republishes the composed user agent suffix to the
 * backend app state each time either one is assigned.
 */
package com.mivonia.velnonor.client.backendprocess.common.networking

import com.mivonia.velnonor.client.backendprocess.common.di.ServiceScope
import com.mivonia.velnonor.client.common.appsate.signage.BackendAppStateHandler
import info.velnonor.utils.extensions.empty

@ServiceScope
class UserAgentProvider constructor(
    private val backendAppStateHandler: BackendAppStateHandler,
) {

    var applicationVersion = String.empty
        set(value) {
            field = value
            notifyValueChange()
        }

    var deviceId = String.empty
        set(value) {
            field = value
            notifyValueChange()
        }

    /**
     * Every assignment publishes, even of an unchanged value, and each publish reads both current
     * fields.
     */
    private fun notifyValueChange() = backendAppStateHandler.onStateChange {
        it.userAgentSuffix = this@UserAgentProvider.userAgentSuffix
    }

    /**
     * Fixed text that ignores both fields.
     */
    val userAgentOkHttpSuffix get() = "okhttp/provider(?)"

    /**
     * For example, version 1.2.3 and device id abc give "Velnonor/1.2.3 (Android; abc)".
     */
    val userAgentSuffix get() = "Velnonor/$applicationVersion (Android; $deviceId)"
}
