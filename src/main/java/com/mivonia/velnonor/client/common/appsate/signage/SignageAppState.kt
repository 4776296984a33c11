/*
 * The fields are mutable and nullable, so the sender changes state in place and the receiver uses
 * null to mean unchanged.
 */
package com.mivonia.velnonor.client.common.appsate.signage

import com.mivonia.velnonor.client.backendprocess.features.cache.state.CacheState
import com.mivonia.velnonor.client.common.appsate.AppState
import info.velnonor.utils.extensions.empty

/**
 * These defaults are the starting state that both handlers are built with.
 */
data class SignageAppState(
    var cacheState: CacheState? = CacheState.CACHE_INITIALIZED,
    var lockIconState: Boolean? = false,
    var webSocketConnectionState: Boolean? = false,
    var sleepState: Boolean? = false,
    var userAgentSuffix: String? = String.empty
): AppState
