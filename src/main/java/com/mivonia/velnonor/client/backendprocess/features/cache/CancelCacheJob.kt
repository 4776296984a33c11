/*
 * Cancels the given deferred cache job; cancelling a finished job has no effect.
 */
package com.mivonia.velnonor.client.backendprocess.features.cache

import kotlinx.coroutines.Deferred

fun cancelCacheJob(cacheJob: Deferred<*>) {
    cacheJob.cancel()
}
