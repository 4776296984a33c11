/*
 * String helpers for empty-string constants, hour:minute parsing, MQTT address checks, hex
 * decoding and unescaping.
 */
package info.velnonor.utils.extensions

val String.Companion.empty get() = ""

// Other spellings of String.empty used by callers; renamed on the JVM to avoid clashing with the
// getter of `empty`.
@get:JvmName("getEmptyValue")
val String.Companion.Empty: String get() = ""

@JvmName("getEmptyFunction")
fun String.Companion.getEmpty(): String = ""

fun String.parseTimeString(): Pair<Int, Int> {
    // Destructuring takes the first two pieces, ignoring any extras; fewer than two throws, and
    // non-numeric parts throw NumberFormatException. "07:30" gives 7 to 30.
    val (hours, minutes) = split(":")
    return hours.toInt() to minutes.toInt()
}

fun String.isSecureMqttAddress() = this.startsWith("mqtts://") || this.startsWith("wss://")
fun String.isWebSocketMqttAddress() = startsWith("ws://") || startsWith("wss://")
/**
 * Keeps the text after the last "://", or the whole string if there is none.
 */
fun String.parseMqttAddress() = split("://").last()

fun String.toHex(): ByteArray {
    // Odd lengths get a leading zero: "abc" becomes "0abc", giving the bytes 0x0a and 0xbc.
    val s = if (length % 2 == 0) this else "0$this"
    val len = s.length / 2
    val data = ByteArray(len)
    for (i in 0 until len) {
        val first = i * 2
        data[i] = s.substring(first, first + 2).toInt(radix = 16).toByte()
    }
    return data
}

fun String.unescapeWhiteSpaces(): String {
    // Turns two-character escape text such as backslash-n into the real control characters.
    return this.replace("\\n", "\n")
        .replace("\\r", "\r")
        .replace("\\t", "\t")
}
