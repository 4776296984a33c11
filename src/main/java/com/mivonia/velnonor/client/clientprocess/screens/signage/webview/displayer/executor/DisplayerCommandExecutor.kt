/*
 * Common contract for displayer commands: an optional text payload in, and either a Failure or a
 * string result out.
 */
package com.mivonia.velnonor.client.clientprocess.screens.signage.webview.displayer.executor

import info.velnonor.functional.Either
import info.velnonor.functional.Failure

interface DisplayerCommandExecutor {

    suspend fun execute(data: String?): Either<Failure, String>

}
