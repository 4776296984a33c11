package info.velnonor.network_core.networking

import info.velnonor.network_core.networking.interceptors.GzipInterceptor
import info.velnonor.network_core.networking.interceptors.RequestTimeoutInterceptor
import info.velnonor.network_core.networking.response.NetworkResponseAdapterFactory
import java.util.concurrent.TimeUnit
import unnamed.GsonConverterFactory
import unnamed.OkHttpClient
import unnamed.Retrofit

class NetworkCore constructor(
    private val gsonConverterFactory: GsonConverterFactory,
    private val networkResponseAdapterFactory: NetworkResponseAdapterFactory,
) {

    private var _retrofitInstance: Retrofit? = null
    /**
     * Built on first access and shared by every Retrofit instance that createRetrofitInstance
     * creates later.
     */
    val okHttpClient: OkHttpClient by lazy {

        val builder = OkHttpClient.Builder()
            .c(15L, TimeUnit.SECONDS)
            .N(10L, TimeUnit.SECONDS)
            .L(10L, TimeUnit.SECONDS)
            .e(false)

        builder.a(RequestTimeoutInterceptor())
            .a(GzipInterceptor())
            .build()
    }

    val retrofitInstance: Retrofit
        get() {
            // Reading this before createRetrofitInstance has run throws instead of returning null.
            return _retrofitInstance ?: throw RetrofitHasNotInstantiatedException()
        }

    /**
     * Each call replaces the previous instance with one for the new base URL.
     */
    @Synchronized
    fun createRetrofitInstance(url: String) {
        _retrofitInstance = Retrofit.Builder()
            .baseUrl(url)
            .addConverterFactory(gsonConverterFactory)
            .addCallAdapterFactory(networkResponseAdapterFactory)
            .g(okHttpClient)
            .build()
    }
}
