package info.velnonor.network_core.networking.interceptors

import okio.Buffer
import okhttp3.Interceptor
import okhttp3.Response
import timber.log.Timber

/**
 * This logging interceptor will only log request and responses on configured urls.
 */
class LoggingInterceptor : Interceptor {

    /**
     * Matched by substring against the full URL string, so query strings and hosts count too.
     */
    private val urlsToIntercept: List<String> = listOf(
        "/public-api/device/register"
    )

    override fun intercept(chain: Interceptor.Chain): Response {

        // Dont log any other urls but the urls listed.
        if (urlsToIntercept.any { chain.request().url.toString().contains(it) }) {
            // Logs the request and response, with their bodies, only for URLs that contain one of
            // the listed paths. The response body is read from a copy of its buffer, so the caller
            // still receives the full body. All other requests are passed on without logging.
            val requestBuffer = Buffer()
            // Writes the request body into a local buffer so it can be logged as text. A request
            // without a body leaves the buffer empty and logs an empty string.
            chain.request().body?.writeTo(requestBuffer)
            val requestBody = requestBuffer.readString(Charsets.UTF_8)

            // With no Timber tree planted, the log message is never built.
            if (Timber.treeCount > 0) {
                Timber.d(null as Throwable?, "--> ${chain.request().url}\n${chain.request().headers}\n$requestBody")
            }

            val response = chain.proceed(chain.request())
            val responseBody = response.body ?: run {
                if (Timber.treeCount > 0) {
                    Timber.d(null as Throwable?, "<-- ${response.code} ${chain.request().url}\n${response.headers}\nno response body")
                }
                return response
            }

            val bufferedSource = responseBody.source()
            // Pulls the whole response body into memory, which can block until the server finishes
            // sending it.
            bufferedSource.request(Long.MAX_VALUE)

            // Reads from a clone so the buffered bytes stay unconsumed for whoever reads the
            // response next.
            val responseBodyString = bufferedSource.buffer().clone().readString(Charsets.UTF_8)

            if (Timber.treeCount > 0) {
                Timber.d(null as Throwable?, "<-- ${response.code} ${chain.request().url}\n${response.headers}\n$responseBodyString")
            }
            return response
        }

        return chain.proceed(chain.request())
    }
}
