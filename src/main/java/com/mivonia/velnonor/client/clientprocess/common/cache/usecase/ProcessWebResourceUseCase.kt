/*
 * Builds a WebView response for a request from cached data that the communicator returns for its
 * cache URL. process validates the URL, fetches the status, headers and file path synchronously,
 * drops headers with illegal characters, opens the file and passes everything to
 * createWebResourceResponse. That method adds a wildcard CORS header and derives the MIME type and
 * charset from Content-Type. When the request carries a Range header, it rewrites the answer as a
 * partial response and skips the stream to the start offset. Any failure along the way yields
 * null.
 */
package com.mivonia.velnonor.client.clientprocess.common.cache.usecase

import android.webkit.WebResourceResponse
import com.mivonia.velnonor.client.backendprocess.features.cache.util.header.HeaderNameEnum
import com.mivonia.velnonor.client.clientprocess.common.cache.WebResourceResponseData
import com.mivonia.velnonor.client.clientprocess.ipc.VelnonorClientCommunicator
import info.velnonor.wb_tools.ToolBox
import io.ktor.http.HttpStatusCode
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.util.regex.Pattern
import kotlinx.coroutines.runBlocking
import okhttp3.Headers
import okhttp3.Headers.Companion.toHeaders

class ProcessWebResourceUseCase(
    private val toolBox: ToolBox,
    private val velnonorClientCommunicator: VelnonorClientCommunicator
) {

    companion object {
        private const val WEB_RESOURCE_ENCODING = "utf-8"
        /**
         * Captures everything after "charset=", so "text/html; charset=UTF-8" gives "UTF-8".
         */
        private val CharacterEncodingRegex = Pattern.compile("charset=(.*)")
        private const val ACCESS_CONTROL_ALLOW_ORIGIN_HEADER_VALUE = "*"
    }

    // Drops every header whose name or value would be rejected when building Headers
    private fun checkAndCreateHeaders(headers: Map<String, String>): Headers {
        // Entries are removed from a copy while the original is iterated, so the map being
        // iterated is never modified; a header that fails either check is dropped instead of
        // failing the whole response.
        val checkedHeaders = headers.toMutableMap()
        headers.entries.forEach {
            val failed = runCatching {
                checkName(it.key)
                checkValue(it.value, it.key)
            }.exceptionOrNull() ?: return@forEach
            checkedHeaders.remove(it.key)
        }

        return checkedHeaders.toHeaders()
    }

    /**
     * Header names must be non-empty and contain only visible ASCII, 0x21 to 0x7e; spaces and
     * control characters throw.
     */
    private fun checkName(name: String) {
        if(name.isEmpty()) {
            throw IllegalArgumentException("Name is empty")
        }
        for (i in 0 until name.length) {
            val c = name[i]
            if (c < 0x21.toChar() || c >= 0x7f.toChar()) {
                throw IllegalArgumentException(java.lang.String.format("Unexpected char %#04x at %d in header name: %s", c.code, i, name))
            }
        }
    }

    /**
     * Values may be empty and may contain tab plus ASCII 0x20 to 0x7e.
     */
    private fun checkValue(value: String, name: String) {
        for (i in 0 until value.length) {
            val c = value[i]
            if ((c != '\t') && (c < 0x20.toChar() || c >= 0x7f.toChar())) {
                throw java.lang.IllegalArgumentException(java.lang.String.format("Unexpected char %#04x at %d in %s value: %s", c.code, i, name, value))
            }
        }
    }

    private fun createWebResourceResponse(
        statusCode: Int,
        requestHeaders: Headers,
        origCachedHeaders: Headers,
        fis: FileInputStream?
    ): WebResourceResponse {
        // Copying into an insertion-ordered map keeps the cached header order and lets the later
        // assignments override or add entries.
        val cachedHeaders = linkedMapOf<String, String>()
        cachedHeaders.putAll(origCachedHeaders)

        cachedHeaders[HeaderNameEnum.ACCESS_CONTROL_ALLOW_ORIGIN.headerName] = ACCESS_CONTROL_ALLOW_ORIGIN_HEADER_VALUE

        // The MIME type is the Content-Type part before the first semicolon, so "text/html;
        // charset=UTF-8" gives "text/html"; a missing header gives an empty string.
        val mimeType = (origCachedHeaders[HeaderNameEnum.CONTENT_TYPE.headerName]
            ?: "").split(";").firstOrNull() ?: ""
        val contentType = origCachedHeaders[HeaderNameEnum.CONTENT_TYPE.headerName]
        val encoding = getCharacterEncoding(contentType)
        val rangeHeader = requestHeaders[HeaderNameEnum.RANGE.headerName]

        if(rangeHeader != null) {
            var status: Int
            try {
                val contentLengthHeader = cachedHeaders[HeaderNameEnum.CONTENT_LENGTH.headerName]
                // A missing Content-Length counts as 0, which makes the default range end -1.
                val contentLength = contentLengthHeader?.toLong() ?: 0L
                // For "bytes=100-" with Content-Length 1000, offset is "100" and length becomes
                // 999. This gives Content-Range "bytes 100-999/1000" and skips 100 bytes of the
                // stream. A header without "=" or a non-numeric end or Content-Length throws and
                // becomes status 404.
                val splittedRange = rangeHeader.split("=")[1].split("-")
                val offset = splittedRange.first()
                val length = if(splittedRange.size > 1 && splittedRange[1].isNotEmpty()) {
                    splittedRange[1].toLong()
                } else {
                    contentLength - 1
                }
                cachedHeaders[HeaderNameEnum.ACCEPT_RANGES.headerName] = "bytes"
                cachedHeaders[HeaderNameEnum.CONTENT_RANGE.headerName] = "bytes $offset-$length/$contentLength"
                // A non-numeric offset leaves the stream unskipped, and the response is still 206.
                offset.toLongOrNull()?.let { fis?.skip(it) }
                status = HttpStatusCode.PartialContent.value
            } catch (ex: Exception) {
                status = HttpStatusCode.NotFound.value
            }
            return WebResourceResponse(mimeType, encoding, status,
                HttpStatusCode.fromValue(status).description, cachedHeaders, fis)
        } else {
            return WebResourceResponse(mimeType, encoding, statusCode,
                HttpStatusCode.fromValue(statusCode).description, cachedHeaders, fis)
        }
    }

    private fun getCharacterEncoding(contentTypeHeader: String?): String {
        return contentTypeHeader?.let {
            val matcher = CharacterEncodingRegex.matcher(contentTypeHeader)

            return if (matcher.find()) {
                runCatching { matcher.group(1) }.getOrNull() ?: WEB_RESOURCE_ENCODING
            } else {
                WEB_RESOURCE_ENCODING
            }
        } ?: WEB_RESOURCE_ENCODING
    }

    fun process(unvalidatedUrl: String, requestHeaders: Headers): WebResourceResponse? {
        toolBox.urlTool.createCacheUrlOrNull(unvalidatedUrl)?.let { validUrl ->
            var webResourceResponse: WebResourceResponse? = null
            runCatching {
                // Blocks the calling thread until the communicator answers. Every early return
                // leaves webResourceResponse null, and the surrounding runCatching turns any
                // thrown exception into a null result.
                runBlocking {
                    val webResourceResponseData = velnonorClientCommunicator.handleWebResource(validUrl, requestHeaders.toMap()) ?: return@runBlocking
                    val cachedHeaders = webResourceResponseData.cachedHeaders ?: return@runBlocking
                    // A status code of 0 is treated as no cached response.
                    val statusCode = webResourceResponseData.statusCode.takeIf { it != 0 } ?: return@runBlocking
                    val filePath = webResourceResponseData.filePath ?: return@runBlocking
                    // An empty path yields a response with no body stream.
                    val fis = if (filePath.isNotEmpty()) {
                        FileInputStream(File(filePath))
                    } else {
                        null
                    }
                    webResourceResponse = try {
                        createWebResourceResponse(statusCode, requestHeaders, checkAndCreateHeaders(cachedHeaders), fis)
                    } catch (ex: Exception) {
                        // Closes the opened file before rethrowing, so a failed build does not
                        // leave it open.
                        fis?.close()
                        throw ex
                    }
                }
            }

            return webResourceResponse
        } ?: run {
            return null
        }
    }
}
