/*
 * Thrown by configuration getters that are read before any host was accepted.
 */
package com.mivonia.velnonor.client.backendprocess.configuration

class VelnonorBackendServiceConfigurationException : RuntimeException("Uninitialized Backend Service configuration")
