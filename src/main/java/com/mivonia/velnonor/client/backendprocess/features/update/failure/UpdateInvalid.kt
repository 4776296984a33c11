/*
 * Singleton update failure with a fixed message that the downloaded update is invalid.
 */
package com.mivonia.velnonor.client.backendprocess.features.update.failure

object UpdateInvalid : UpdateFailure(message = "Downloaded update is invalid")
