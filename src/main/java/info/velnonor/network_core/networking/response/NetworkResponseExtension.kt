package info.velnonor.network_core.networking.response

/**
 * Custom callback for each response type
 */
fun <T : Any, E : Any> NetworkResponse<T, E>.handleResponse(
    onSuccess: ((response: NetworkResponse<T, E>) -> Unit)? = null,
    onApiError: ((response: NetworkResponse<T, E>) -> Unit)? = null,
    onNetworkError: ((response: NetworkResponse<T, E>) -> Unit)? = null,
    onUnknownError: ((response: NetworkResponse<T, E>) -> Unit)? = null,
) {
    // Each callback is optional; a null one makes that case a no-op, and callers receive the whole
    // response to read its fields.
    when (this) {
        is NetworkResponse.Success -> { onSuccess?.invoke(this) }
        is NetworkResponse.ApiError -> { onApiError?.invoke(this) }
        is NetworkResponse.NetworkError -> { onNetworkError?.invoke(this) }
        is NetworkResponse.UnknownError -> { onUnknownError?.invoke(this) }
    }
}
