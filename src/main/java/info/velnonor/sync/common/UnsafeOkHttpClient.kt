/*
 * Builds an OkHttp client whose TLS server check ignores the device clock. create() places a
 * custom trust manager in a fresh SSL context and client builder. That manager takes its roots,
 * client checks and accepted issuers from the platform's default trust manager.
 */
package info.velnonor.sync.common

import android.annotation.SuppressLint
import java.security.KeyStore
import java.security.SecureRandom
import java.security.cert.CertPathValidator
import java.security.cert.CertificateFactory
import java.security.cert.PKIXParameters
import java.security.cert.TrustAnchor
import java.security.cert.X509Certificate
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.OkHttpClient

/**
 * For a device whose clock is wrong: the server's chain must still lead to a trusted root and name
 * the host, but it is checked as of the time its own certificate became valid, not the device's.
 */
object UnsafeOkHttpClient {
    /**
     * A null KeyStore loads the platform's default roots. If no X509 manager comes back, first()
     * throws during object initialisation, not inside create().
     */
    private val systemTrustManager = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        .apply { init(null as KeyStore?) }.trustManagers.filterIsInstance<X509TrustManager>().first()

    @SuppressLint("CustomX509TrustManager")
    private val trustAllCerts = arrayOf<TrustManager>(object : X509TrustManager {
        override fun checkClientTrusted(chain: Array<out X509Certificate>, authType: String) =
            systemTrustManager.checkClientTrusted(chain, authType)

        override fun checkServerTrusted(chain: Array<out X509Certificate>, authType: String) {
            // Every root the platform accepts becomes an anchor, so the chain must still end at
            // one of them.
            val parameters = PKIXParameters(systemTrustManager.acceptedIssuers.map { TrustAnchor(it, null) }.toSet())
            parameters.isRevocationEnabled = false
            // Example: a leaf valid from some day is validated as of that day, even when the
            // device clock reads years earlier or later. chain[0] needs a non-empty chain.
            parameters.date = chain[0].notBefore
            CertPathValidator.getInstance("PKIX")
                .validate(CertificateFactory.getInstance("X.509").generateCertPath(chain.toList()), parameters)
        }

        override fun getAcceptedIssuers(): Array<X509Certificate> = systemTrustManager.acceptedIssuers
    })

    /**
     * Returns null when the SSL context setup or the client build throws.
     */
    fun create(): OkHttpClient? {
        return runCatching {
            val sslContext = SSLContext.getInstance("SSL")
            sslContext.init(null, trustAllCerts, SecureRandom())
            val sslSocketFactory = sslContext.socketFactory

            OkHttpClient.Builder().apply {
                // OkHttp needs this trust manager to be the same one the socket factory was
                // initialised with.
                sslSocketFactory(sslSocketFactory, trustAllCerts[0] as X509TrustManager)
            }.build()
        }.getOrNull()
    }
}
