package info.velnonor.network_core.networking.response

import java.io.IOException
import okhttp3.Headers

/**
 * T is the success body type and U the error body type; the Nothing subtypes fit any pairing.
 */
public sealed class NetworkResponse<out T : Any, out U : Any> {
    /**
     * Success response with body
     */
    public data class Success<T : Any>(val code: Int, val body: T, val headers: Headers) : NetworkResponse<T, Nothing>()

    /**
     * Failure response with body (could be error response)
     */
    public data class ApiError<U : Any>(val body: U, val code: Int) : NetworkResponse<Nothing, U>()

    /**
     * Network error
     */
    public data class NetworkError(val error: IOException) : NetworkResponse<Nothing, Nothing>()

    /**
     * Catch-all for failures that are not IOException; error may be null.
     */
    public data class UnknownError(val error: Throwable?) : NetworkResponse<Nothing, Nothing>()
}
