/*
 * Names a few HTTP status codes a resource check can return, each mapped to its numeric value.
 */
package com.mivonia.velnonor.client.backendprocess.features.cache.datasource.api

/// <summary>
///     Code wrapper
/// </summary>
enum class ResponseState(val code: Int) {
    MODIFIED(200),
    NOT_MODIFIED(304),
    NOT_FOUND(404),
    SERVER_ERROR(500),
    UNKNOWN(-1)
}
