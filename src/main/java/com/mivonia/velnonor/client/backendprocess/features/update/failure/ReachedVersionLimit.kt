/*
 * Singleton update failure whose fixed message says the application reached its version limit.
 */
package com.mivonia.velnonor.client.backendprocess.features.update.failure

object ReachedVersionLimit : UpdateFailure(message = "Application has reached version limit")
