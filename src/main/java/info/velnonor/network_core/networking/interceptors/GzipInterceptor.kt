/*
 * Asks the server for gzip and, when the response says it is gzip encoded, returns a copy whose
 * body is decompressed as it is read. The Content-Encoding header is removed from that copy so
 * nothing decodes it a second time. Other responses pass through unchanged.
 */
package info.velnonor.network_core.networking.interceptors

import okio.GzipSource
import okhttp3.Interceptor
import okio.buffer
import okhttp3.internal.http.RealResponseBody
import okhttp3.Response

class GzipInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        // Because the request already carries Accept-Encoding, OkHttp does not decompress the body
        // itself, so it arrives compressed and is decoded here.
        val newRequest = originalRequest.newBuilder()
            .addHeader(ACCEPT_ENCODING, GZIP_ENCODING)
            .build()
        val response = chain.proceed(newRequest)

        val encodingHeaderValue = response.headers.get(CONTENT_ENCODING)
        // This is a substring test, so any Content-Encoding value containing "gzip" takes the
        // unzip path.
        return if (encodingHeaderValue != null
            && encodingHeaderValue.contains(GZIP_ENCODING)
        ) {
            unzip(response)
        } else {
            response
        }
    }

    private fun unzip(response: Response): Response {
        // A response without a body is returned as it is, still carrying its encoding header.
        val responseBody = response.body ?: return response
        // The decoded length is not known in advance.
        val contentLength = -1L

        // Decompression is lazy: the GzipSource wraps the network stream and inflates only as the
        // caller reads.
        val gzipped = GzipSource(responseBody.source())
        val unzippedBody = gzipped.buffer()

        val headers = response.headers.newBuilder()
            .removeAll(CONTENT_ENCODING)
            .build()

        return response.newBuilder()
            .headers(headers)
            .body(RealResponseBody(responseBody.contentType().toString(), contentLength, unzippedBody))
            .build()
    }

    companion object {
        private const val CONTENT_ENCODING = "content-encoding"
        private const val GZIP_ENCODING = "gzip"
        private const val ACCEPT_ENCODING = "accept-encoding"
    }
}
