package info.velnonor.network_core.networking.response

import java.io.IOException
import okhttp3.Request
import okhttp3.ResponseBody
import okio.Timeout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Converter
import retrofit2.Response

/**
 * Wraps a Retrofit call so that every outcome is delivered as a successful [NetworkResponse]:
 * 2xx with a body is [NetworkResponse.Success], other statuses are [NetworkResponse.ApiError]
 * (error body converted by [errorConverter]), I/O failures are [NetworkResponse.NetworkError] and
 * everything else is [NetworkResponse.UnknownError].
 */
internal class NetworkResponseCall<S : Any, E : Any>(
    private val delegate: Call<S>,
    private val errorConverter: Converter<ResponseBody, E>
) : Call<NetworkResponse<S, E>> {

    override fun enqueue(callback: Callback<NetworkResponse<S, E>>) {
        delegate.enqueue(object : Callback<S> {
            override fun onResponse(call: Call<S>, response: Response<S>) {
                callback.onResponse(this@NetworkResponseCall, Response.success(toNetworkResponse(response)))
            }

            override fun onFailure(call: Call<S>, throwable: Throwable) {
                callback.onResponse(this@NetworkResponseCall, Response.success(toNetworkResponse(throwable)))
            }
        })
    }

    override fun execute(): Response<NetworkResponse<S, E>> {
        val networkResponse = try {
            toNetworkResponse(delegate.execute())
        } catch (throwable: Throwable) {
            toNetworkResponse(throwable)
        }
        return Response.success(networkResponse)
    }

    private fun toNetworkResponse(response: Response<S>): NetworkResponse<S, E> {
        val body = response.body()
        if (response.isSuccessful) {
            return if (body != null) {
                NetworkResponse.Success(response.code(), body, response.headers())
            } else {
                NetworkResponse.UnknownError(null)
            }
        }

        val errorBody = response.errorBody()
        val convertedBody = errorBody?.takeIf { it.contentLength() != 0L }?.let {
            try {
                errorConverter.convert(it)
            } catch (ex: Exception) {
                return NetworkResponse.UnknownError(ex)
            }
        }
        return if (convertedBody != null) {
            NetworkResponse.ApiError(convertedBody, response.code())
        } else {
            NetworkResponse.UnknownError(null)
        }
    }

    private fun toNetworkResponse(throwable: Throwable): NetworkResponse<S, E> = when (throwable) {
        is IOException -> NetworkResponse.NetworkError(throwable)
        else -> NetworkResponse.UnknownError(throwable)
    }

    override fun isExecuted(): Boolean = delegate.isExecuted

    override fun cancel() = delegate.cancel()

    override fun isCanceled(): Boolean = delegate.isCanceled

    override fun clone(): Call<NetworkResponse<S, E>> = NetworkResponseCall(delegate.clone(), errorConverter)

    override fun request(): Request = delegate.request()

    override fun timeout(): Timeout = delegate.timeout()
}
