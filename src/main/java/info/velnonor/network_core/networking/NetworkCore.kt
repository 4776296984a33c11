/*
 * Builds the shared HTTP stack: one OkHttp client with fixed timeouts, no redirect following and
 * two interceptors, and a Retrofit instance bound to a base URL that uses the injected Gson
 * converter and NetworkResponse adapter factory. createRetrofitInstance must run before
 * retrofitInstance is read, or the read throws. The client is built on first use and shared by
 * every Retrofit instance created afterwards.
 */
package info.velnonor.network_core.networking

import info.velnonor.network_core.networking.interceptors.GzipInterceptor
import info.velnonor.network_core.networking.interceptors.RequestTimeoutInterceptor
import info.velnonor.network_core.networking.response.NetworkResponseAdapterFactory
import java.util.concurrent.TimeUnit
import retrofit2.converter.gson.GsonConverterFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit

class NetworkCore constructor(
    private val gsonConverterFactory: GsonConverterFactory,
    private val networkResponseAdapterFactory: NetworkResponseAdapterFactory,
) {

    private var _retrofitInstance: Retrofit? = null
    val okHttpClient: OkHttpClient by lazy {

        val builder = OkHttpClient.Builder()
            .connectTimeout(15L, TimeUnit.SECONDS)
            .readTimeout(10L, TimeUnit.SECONDS)
            .writeTimeout(10L, TimeUnit.SECONDS)
            .followRedirects(false)

        // Interceptors run in the order added, so the read timeout header is applied and stripped
        // before the gzip header is added.
        builder.addInterceptor(RequestTimeoutInterceptor())
            .addInterceptor(GzipInterceptor())
            .build()
    }

    val retrofitInstance: Retrofit
        get() {
            return _retrofitInstance ?: throw RetrofitHasNotInstantiatedException()
        }

    /**
     * Each call replaces the previous instance. Retrofit rejects a base URL that is not valid HTTP
     * or whose path does not end in a slash.
     */
    @Synchronized
    fun createRetrofitInstance(url: String) {
        _retrofitInstance = Retrofit.Builder()
            .baseUrl(url)
            .addConverterFactory(gsonConverterFactory)
            .addCallAdapterFactory(networkResponseAdapterFactory)
            .client(okHttpClient)
            .build()
    }
}
