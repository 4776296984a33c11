/*
 * Reduces a configured server address to scheme and authority, then uses it to turn page resource
 * URLs into server-anchored cache keys, to build content URLs and to filter WebView requests.
 * Setting serverUrl comes first: until it holds a value, createCacheUrlOrNull and
 * createContentUrlOrNull return null. Cache keys are built by dropping the fragment, stripping
 * datasource timestamps, collapsing leading ".." segments and prefixing relative paths with the
 * server.
 */
package info.velnonor.wb_tools

import android.net.Uri
import android.webkit.WebResourceRequest
import info.velnonor.utils.extensions.empty
import java.util.regex.Pattern

class UrlTool {
    /**
     * Matches "timestamp=", any digits and an optional "&", so "?timestamp=123&id=4" becomes
     * "?id=4".
     */
    private val timestampPattern: Pattern by lazy {
        Pattern.compile("timestamp=\\d*&?", Pattern.CASE_INSENSITIVE)
    }

    /**
     * Matched as path prefixes, so "/content" also rejects "/contentX/...".
     */
    private val urlBlackList = listOf(
        "/public-api/content/pageItemClick",
        "/public-api/content/pageTime",
        "/public-api/content/customAssetTime",
        "/public-api/content/mediaTime",
        "/public-api/content/slideTime",
        "/public-api/content/submit",
        "/public-api/device",
        "/public-api/integration/webhooks",
        "/public-endpoint/content",
        "/api/adminManager",
        "/api/contentManager",
        "/api/deviceManager",
        "/api/editorManager",
        "/api/content",
        "/content",
        "/socket.io",
    )

    var serverUrl: String? = null
        set(value) {
            // A null assignment is ignored, so the address cannot be cleared once set; an
            // unparseable value is stored as String.empty.
            if (value != null) {
                field = processRawUrl(value)
            }
        }

    /**
     * Only datasource URLs change: "/public-api/datasource/x?timestamp=5" loses "timestamp=5" and
     * then its trailing "?", giving "/public-api/datasource/x".
     */
    private fun cutTimestampFromUrl(url: String): String {
        var cutUrl = url
        if (cutUrl.contains("/public-api/datasource/")) {
            if (cutUrl.contains("timestamp=")) {
                val matcher = timestampPattern.matcher(cutUrl)
                if (matcher.find()) {
                    cutUrl = cutUrl.replace(matcher.group(0) ?: "", "")
                }

                cutUrl = cutUrl.removeSuffix("?")
            }
        }

        return cutUrl
    }

    private fun mergeUrl(cutUrl: String, server: String): String {
        return if (cutUrl.startsWith("/"))
                "$server$cutUrl"
            else
                "$server/$cutUrl"
    }

    fun createCacheUrlOrNull(url: String): String? {
        var result: String? = null
        serverUrl?.let { server ->
            if (url.isNotEmpty()) {
                var cutUrl = cutTimestampFromUrl(url = url.split("#")[0])

                if (cutUrl.startsWith("..")) {
                    // Drops the leading ".." segments: "../img/a.png" and "../../img/a.png" become
                    // "/img/a.png".
                    cutUrl = "/" + cutUrl.split("/").dropWhile { it == ".." }.joinToString("/")
                }

                if (!cutUrl.startsWith("file://")) {
                    if (cutUrl.contains(server) || !cutUrl.startsWith("http")) {
                        result =
                            if (!cutUrl.contains(server) && !cutUrl.startsWith("http"))
                                mergeUrl(cutUrl = cutUrl, server = server)
                            else
                                cutUrl
                    }
                }
            }
        }

        return result
    }

    /**
     * Joins by plain concatenation, so the url must bring its own leading slash.
     */
    fun createContentUrlOrNull(url: String?): String? {
        return if (url != null && serverUrl != null) {
            "$serverUrl$url"
        } else {
            null
        }
    }

    fun getServerUrlHost(): String? {
        // Any exception thrown while parsing yields null instead of propagating.
        return runCatching {
            Uri.parse(serverUrl).host
        }.getOrNull()
    }

    /**
     * Only GET requests whose path starts with none of the blacklisted prefixes pass; a request
     * with no path is allowed.
     */
    fun isRequestAllowed(request: WebResourceRequest): Boolean {
        if (request.method != GET_METHOD) {
            return false
        }

        request.url.path?.let { path ->
            urlBlackList.forEach {
                if (path.startsWith(it)) {
                    return false
                }
            }
        }

        return true
    }

    fun processRawUrl(raw: String): String {
        return runCatching {
            val uri = Uri.parse(raw)
            if (uri.authority != null && uri.scheme != null) {
                "${uri.scheme?.lowercase()}://${uri.authority}"
            } else {
                String.empty
            }
        }
            .getOrDefault(String.empty)
    }

    companion object {
        private const val GET_METHOD = "GET"
    }
}
