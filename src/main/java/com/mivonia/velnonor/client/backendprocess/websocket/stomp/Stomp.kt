package com.mivonia.velnonor.client.backendprocess.websocket.stomp

import com.mivonia.velnonor.client.backendprocess.websocket.stomp.provider.OkHttpConnectionProvider
import okhttp3.OkHttpClient

/**
 * Entry point of the STOMP client: Stomp.over(ConnectionProvider.OKHTTP, "ws://host/path").
 */
object Stomp {

    enum class ConnectionProvider {
        OKHTTP
    }

    private val defaultOkHttpClient: OkHttpClient by lazy { OkHttpClient() }

    /**
     * connectHttpHeaders go into the websocket upgrade request; the STOMP CONNECT headers are
     * given to StompClient.connect.
     */
    @JvmStatic
    @JvmOverloads
    fun over(
        connectionProvider: ConnectionProvider,
        uri: String,
        connectHttpHeaders: Map<String, String>? = null,
        okHttpClient: OkHttpClient? = null
    ): StompClient = when (connectionProvider) {
        ConnectionProvider.OKHTTP -> StompClient(
            OkHttpConnectionProvider(uri, connectHttpHeaders.orEmpty(), okHttpClient ?: defaultOkHttpClient)
        )
    }
}
