/*
 * Derives the backend, storage and update URLs from one server host and keeps them until a
 * different host is accepted.
 */
package com.mivonia.velnonor.client.backendprocess.configuration

import timber.log.Timber
import java.net.URL

/**
 * Every URL stays null until setServerBaseUrl first accepts a host. Reading a getter before that
 * throws VelnonorBackendServiceConfigurationException.
 */
class VelnonorBackendServiceConfiguration {

    companion object {
        private const val API_URL = "/public-api/device/"
        private const val STORAGE_API_URL = "/api/storage/"
    }

    /**
     * All five fields are written together on each accepted host.
     */
    private var _baseUrl: String? = null
    private var _backendApiUrl: String? = null
    private var _backendStorageApiUrl: URL? = null
    private var _updateURL: URL? = null
    private var _updateVersionFileURL: URL? = null

    val baseUrl: String get() = _baseUrl ?: throw VelnonorBackendServiceConfigurationException()
    val backendApiURL: String get() = _backendApiUrl ?: throw VelnonorBackendServiceConfigurationException()
    val backendStorageApiURL: URL get() = _backendStorageApiUrl ?: throw VelnonorBackendServiceConfigurationException()
    val updateURL: URL get() = _updateURL ?: throw VelnonorBackendServiceConfigurationException()
    val updateVersionFileURL: URL
        get() = _updateVersionFileURL ?: throw VelnonorBackendServiceConfigurationException()

    fun setServerBaseUrl(host: String): Boolean {
        // An empty host is rejected without touching any stored URL.
        if (host.isEmpty()) {
            if (Timber.treeCount > 0) {
                Timber.w("Backend url host must not be empty!")
            }
            return false
        }
        // This is an exact string match, so the caller sees false and skips reconfiguring.
        if (_baseUrl == host) {
            return false
        } else {
            // URL() throws MalformedURLException for an unparsable host; this happens before any
            // field is assigned.
            val storageApiUrl = URL("$host$STORAGE_API_URL")
            _baseUrl = host
            _backendApiUrl = "$host$API_URL"
            _backendStorageApiUrl = storageApiUrl
            _updateURL = URL(backendStorageApiURL.toString() + "update/MSD-Velnonor-Client-release.apk")
            _updateVersionFileURL = URL(backendStorageApiURL.toString() + "update/release.txt")
            return true
        }
    }
}
