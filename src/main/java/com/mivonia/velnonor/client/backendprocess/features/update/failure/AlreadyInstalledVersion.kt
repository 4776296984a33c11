/*
 * Singleton failure reported when a downloaded update's version is already installed.
 */
package com.mivonia.velnonor.client.backendprocess.features.update.failure

object AlreadyInstalledVersion :
        UpdateFailure(message = "Downloaded update version is already installed")
