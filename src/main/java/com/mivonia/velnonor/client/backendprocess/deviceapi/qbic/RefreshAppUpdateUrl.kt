/*
 * Re-applies the given app update URL through setAppUpdateUrl and returns its Boolean result.
 */
package com.mivonia.velnonor.client.backendprocess.deviceapi.qbic

internal suspend fun Settings.refreshAppUpdateUrl(currentAppUpdateUrl: String): Boolean {
    return setAppUpdateUrl(currentAppUpdateUrl)
}
