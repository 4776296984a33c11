/*
 * Answers a displayer time request with a JSON string that holds the server time from the client
 * communicator and the device's current epoch milliseconds. The data argument is ignored.
 */
package com.mivonia.velnonor.client.clientprocess.screens.signage.webview.displayer.executor

import com.mivonia.velnonor.client.clientprocess.ipc.VelnonorClientCommunicator

import info.velnonor.functional.Either
import info.velnonor.functional.Either.Left
import info.velnonor.functional.Either.Right
import info.velnonor.functional.Failure

import org.json.JSONObject

class GetTimeExecutor(
    private val velnonorClientCommunicator: VelnonorClientCommunicator,
) : DisplayerCommandExecutor {

    override suspend fun execute(data: String?): Either<Failure, String> =
        try {
            val result = JSONObject().apply {
                put(GET_TIME_JSON_TIMESTAMP_KEY, velnonorClientCommunicator.getServerTime())
                // This is read after getServerTime returns, so any delay in that call appears as
                // part of the gap between the two values.
                put(GET_TIME_JSON_TIMESTAMP_SENT_KEY, System.currentTimeMillis())
            }
            Right(result.toString())
        } catch (exception: Throwable) {
            // Any Throwable, from the communicator or from either put, becomes MissingProperty
            // instead of propagating to the caller.
            Left(Failure.MissingProperty)
        }

    companion object {
        private const val GET_TIME_JSON_TIMESTAMP_KEY = "timestamp"
        private const val GET_TIME_JSON_TIMESTAMP_SENT_KEY = "timestampSent"
    }
}
