/*
 * Collects KeyElement settings, defaulting to a 3000 ms delay and a 200 ms accept timeout, then
 * builds the element.
 */
package com.mivonia.velnonor.client.clientprocess.features.keyboard

import com.mivonia.velnonor.client.backendprocess.networkcall.MissingArgumentException

class KeyElementBuilder {
    var delayTimeout: Long = 3000
    var acceptTimeout: Long = 200 //in milisec
    var key: String? = null
    var caseSensitive: Boolean = false
    var callback: (() -> Unit)? = null

    fun build(): KeyElement {
        // The local copies let the null checks smart-cast these mutable properties; an empty key
        // or a missing callback throws.
        val key = key
        val callback = callback
        if (key.isNullOrEmpty() || callback == null) {
            throw MissingArgumentException("Key and callback must be set for KeyElement!")
        }

        return KeyElement(key, delayTimeout, acceptTimeout, caseSensitive, callback)
    }
}
