/*
 * Singleton update failure carrying a fixed message about an unsuccessful server download.
 */
package com.mivonia.velnonor.client.backendprocess.features.update.failure

object FailedDownload :
        UpdateFailure(message = "Cannot download update from server")
