/*
 * Singleton update failure for being unable to fetch the server's latest version.
 */
package com.mivonia.velnonor.client.backendprocess.features.update.failure

object FailedGetVersion : UpdateFailure(message = "Cannot get the latest version from server")
