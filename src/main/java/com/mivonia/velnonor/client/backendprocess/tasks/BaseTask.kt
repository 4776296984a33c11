/*
 * Base contract for tasks: execute takes a PARAM and yields either a RESULT or a TaskFailure.
 */
package com.mivonia.velnonor.client.backendprocess.tasks

import info.velnonor.functional.Either

abstract class BaseTask<PARAM, RESULT> {
    abstract suspend fun execute(param: PARAM): Either<TaskFailure, RESULT>
}
