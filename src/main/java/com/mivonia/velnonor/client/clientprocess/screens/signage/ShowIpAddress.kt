/*
 * Shows the IP address text on success; a failure is ignored and the function yields Unit.
 */
package com.mivonia.velnonor.client.clientprocess.screens.signage

import info.velnonor.functional.Either
import info.velnonor.functional.Failure

internal suspend fun SignageController.showIpAddress(either: Either<Failure, String>) =
    either.rightOrNull?.let {
        viewMvc.setIpAddress(it)
    } ?: Unit
