/*
 * Singleton update failure with a fixed message that no downloaded update exists.
 */
package com.mivonia.velnonor.client.backendprocess.features.update.failure

object MissingUpdate : UpdateFailure(message = "There is no downloaded update")
