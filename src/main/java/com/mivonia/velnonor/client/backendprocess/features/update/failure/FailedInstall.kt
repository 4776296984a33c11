/*
 * Singleton update failure with a fixed message stating installation could not complete.
 */
package com.mivonia.velnonor.client.backendprocess.features.update.failure

object FailedInstall : UpdateFailure(message = "Cannot install update")
