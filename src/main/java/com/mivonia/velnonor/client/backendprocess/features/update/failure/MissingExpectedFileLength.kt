/*
 * Singleton UpdateFailure case MissingExpectedFileLength, passing String.empty as its message.
 */
package com.mivonia.velnonor.client.backendprocess.features.update.failure

import info.velnonor.utils.extensions.empty

object MissingExpectedFileLength : UpdateFailure(message = String.empty)
