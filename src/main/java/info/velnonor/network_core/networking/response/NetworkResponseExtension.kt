/*
 * Calls the callback that matches the response's subtype. Callbacks left null are skipped, so
 * callers pass only the cases they need.
 */
package info.velnonor.network_core.networking.response

/**
 * Custom callback for each response type
 */
fun <T : Any, E : Any> NetworkResponse<T, E>.handleResponse(
    onSuccess: ((response: NetworkResponse.Success<T>) -> Unit)? = null,
    onApiError: ((response: NetworkResponse.ApiError<E>) -> Unit)? = null,
    onNetworkError: ((response: NetworkResponse.NetworkError) -> Unit)? = null,
    onUnknownError: ((response: NetworkResponse.UnknownError) -> Unit)? = null,
    // Other names some callers use for onApiError; called for the same case.
    onServerError: ((response: NetworkResponse.ApiError<E>) -> Unit)? = null,
    onFailure: ((response: NetworkResponse.ApiError<E>) -> Unit)? = null,
) {
    when (this) {
        is NetworkResponse.Success -> { onSuccess?.invoke(this) }
        is NetworkResponse.ApiError -> {
            // Every non-null ApiError callback runs in this order, so passing more than one fires
            // each of them for the same response.
            onApiError?.invoke(this)
            onServerError?.invoke(this)
            onFailure?.invoke(this)
        }
        is NetworkResponse.NetworkError -> { onNetworkError?.invoke(this) }
        is NetworkResponse.UnknownError -> { onUnknownError?.invoke(this) }
    }
}
