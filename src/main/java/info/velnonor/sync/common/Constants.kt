/*
 * Shared values: an unknown-time marker, plus NTP port and timeout.
 */
package info.velnonor.sync.common

internal object Constants {
    const val UNKNOWN_TIME = -1L

    const val NTP_PORT = 123
    const val NTP_TIMEOUT = 2000
}
