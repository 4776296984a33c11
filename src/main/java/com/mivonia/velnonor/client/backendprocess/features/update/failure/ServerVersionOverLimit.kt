/*
 * Singleton update failure for a latest server version that exceeds the version limit.
 */
package com.mivonia.velnonor.client.backendprocess.features.update.failure

object ServerVersionOverLimit :
        UpdateFailure(message = "Latest version on the server is over the version limit")
