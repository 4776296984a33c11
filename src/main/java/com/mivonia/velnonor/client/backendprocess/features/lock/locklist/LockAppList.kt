/*
 * Wraps a nullable list of lock app entries, which is null by default.
 */
package com.mivonia.velnonor.client.backendprocess.features.lock.locklist

data class LockAppList(
    val lockList: List<LockAppListItem>? = null
)
