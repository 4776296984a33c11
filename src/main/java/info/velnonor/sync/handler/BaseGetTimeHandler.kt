/*
 * Shared base for time handlers that passes a sync state to its callback at most once, and only
 * while debug logging is enabled.
 */
package info.velnonor.sync.handler

import info.velnonor.log.Logging
import info.velnonor.sync.common.State

abstract class BaseGetTimeHandler(
    private var syncInfoCallback: ((State) -> Unit)?
) : GetTimeHandler {

    fun postSyncInfoOnce(state: State) {
        if (syncInfoCallback != null && Logging.isDebugEnabled) {
            syncInfoCallback?.invoke(state)
            syncInfoCallback = null
        }
    }
}
