package info.velnonor.network_core.networking.interceptors

import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Applies the timeout given in the [READ_TIMEOUT_HEADER] request header, in milliseconds,
 * and removes that header from the request.
 */
class RequestTimeoutInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // This value is kept when the request carries no timeout header.
        var readTimeOut = chain.readTimeoutMillis()

        val builder = request.newBuilder()
        val customTimeout = request.headers
            .get(READ_TIMEOUT_HEADER)

        if (customTimeout != null) {
            // A non-numeric value throws NumberFormatException here; the header is then stripped
            // so it is never sent.
            readTimeOut = Integer.parseInt(customTimeout)
            builder.removeHeader(READ_TIMEOUT_HEADER)
        }

        // For example, a header value of 30000 gives a 30 second timeout.
        return chain.withReadTimeout(readTimeOut, TimeUnit.MILLISECONDS)
            .proceed(builder.build())
    }

    companion object {
        const val READ_TIMEOUT_HEADER = "okhttp-read-timeout"
    }
}
