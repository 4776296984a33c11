/*
 * Declares how a backend response body is applied inside a coroutine, returning a
 * processor-specific Result.
 */
package com.mivonia.velnonor.client.backendprocess.networkcall.responseprocessor

import com.mivonia.velnonor.client.backendprocess.rest.data.responses.ResponseBody

interface ResponseProcessor<in T : ResponseBody> {

    interface Result

    suspend fun processResponse(response: T): Result
}
