/*
 * Two task failures: NetworkError when there is no connectivity, Fail otherwise.
 */
package com.mivonia.velnonor.client.backendprocess.tasks

import info.velnonor.functional.Failure

sealed class TaskFailure : Failure.FeatureFailure() {
    object NetworkError : TaskFailure()
    object Fail : TaskFailure()
}
