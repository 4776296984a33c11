/*
 * Singleton update failure whose fixed message reports the application's own version as invalid.
 */
package com.mivonia.velnonor.client.backendprocess.features.update.failure

object MissingOwnVersion : UpdateFailure(message = "Application version is invalid")
