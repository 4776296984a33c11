package com.mivonia.velnonor.client.backendprocess.features.cache.util.header

/**
 * HTTP header names the cache reads from responses and writes into requests. OkHttp's Headers
 * lookups ignore case, so the spelling here only matters for the request maps.
 */
enum class HeaderNameEnum(val headerName: String) {
    ACCEPT_RANGES("Accept-Ranges"),
    ACCESS_CONTROL_ALLOW_ORIGIN("Access-Control-Allow-Origin"),
    CACHE_CONTROL("Cache-Control"),
    CONTENT_LENGTH("Content-Length"),
    CONTENT_RANGE("Content-Range"),
    CONTENT_TYPE("Content-Type"),
    DATE("Date"),
    E_TAG("ETag"),
    IF_MODIFIED_SINCE("If-Modified-Since"),
    IF_NONE_MATCH("If-None-Match"),
    LAST_MODIFIED("Last-Modified"),
    LOCATION("Location"),
    RANGE("Range"),
    USER_AGENT("User-Agent")
}
