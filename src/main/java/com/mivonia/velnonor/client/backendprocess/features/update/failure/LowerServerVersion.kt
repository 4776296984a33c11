/*
 * Singleton update failure with a fixed message that the server offers a lower version.
 */
package com.mivonia.velnonor.client.backendprocess.features.update.failure

object LowerServerVersion : UpdateFailure(message = "Server has application with lower version")
