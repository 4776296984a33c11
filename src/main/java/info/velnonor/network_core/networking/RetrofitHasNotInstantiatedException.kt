package info.velnonor.network_core.networking

/**
 * @see [info.velnonor.network_core.networking.NetworkCore.createRetrofitInstance]
 */
class RetrofitHasNotInstantiatedException : IllegalStateException()
