/*
 * Standalone helpers: in-place filtered removal from a mutable list, a regex group lookup that
 * tolerates a null index, and a listing of this device's non-loopback IPv4 addresses.
 */
package info.velnonor.utils.extensions

import java.net.Inet4Address
import java.net.NetworkInterface
import java.util.regex.Matcher

/**
 * Removes in place through the iterator and returns whether anything matched; [1, 2, 3] with an
 * even test leaves [1, 3] and returns true.
 */
fun <E> MutableList<E>.removeAllIf(predicate: (E) -> Boolean): Boolean {
    val iterator = iterator()
    var removed = false
    while (iterator.hasNext()) {
        if (predicate(iterator.next())) {
            iterator.remove()
            removed = true
        }
    }
    return removed
}

fun Matcher.getByGroupIndexOrNull(index: Int?): String? {
    // A null index returns null without touching the matcher.
    val notNullIndex = index ?: return null
    return group(notNullIndex)
}

fun getLocalIpAddresses(): List<String> {
    // Any exception while enumerating drops the partial list and yields an empty one, as does a
    // null enumeration; the order follows interface, then address, enumeration.
    return runCatching {
        val interfaces = NetworkInterface.getNetworkInterfaces()
        val addresses = mutableListOf<String>()
        interfaces?.asSequence()?.forEach { networkInterface ->
            networkInterface.inetAddresses.asSequence().forEach { inetAddress ->
                if (!inetAddress.isLoopbackAddress && inetAddress is Inet4Address) {
                    val sAddr = inetAddress.hostAddress
                    addresses.add(sAddr)
                }
            }

        }
        addresses
    }.getOrNull() ?: emptyList()
}

/**
 * Property form of [getLocalIpAddresses]; every read lists the interfaces again.
 */
val localIpAddresses: List<String>
    @JvmName("localIpAddressesValue")
    get() = getLocalIpAddresses()
