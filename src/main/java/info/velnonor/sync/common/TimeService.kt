/*
 * Time sources with fixed weights: server NTP 3, external NTP 2, plain server 1, both placeholder
 * objects 0. Only NTP kinds carry a URL.
 */
package info.velnonor.sync.common

sealed class TimeService(val weight: Int, val serviceName: String?) {
    object Unavailable: TimeService(0, null)
    object None: TimeService(0, null)
    object Server: TimeService(1, "Server")
    open class Ntp(val url: String, weight: Int, serviceName: String): TimeService(weight, serviceName)
    class ServerNtp(url: String): Ntp(url, 3, "Server Ntp Service")
    class ExternalNtp(url: String): Ntp(url, 2, "External Ntp Service ($url)")
}
