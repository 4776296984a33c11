/*
 * Logs the message of an UpdateFailure as a warning and silently ignores any other kind of
 * Failure.
 */
package com.mivonia.velnonor.client.backendprocess.features.update

import com.mivonia.velnonor.client.backendprocess.features.update.failure.UpdateFailure
import info.velnonor.functional.Failure
import timber.log.Timber

object UpdateFailureHandler {

    fun handleUpdateFailure(failure: Failure) {
        when (failure) {
            is UpdateFailure -> Timber.w(failure.message)
            else -> return
        }
    }

}
