/*
 * A mutable entry with an optional id and name, and a move flag that is false by default.
 */
package com.mivonia.velnonor.client.backendprocess.features.lock.locklist

data class LockAppListItem(
    var id: String? = null,
    var name: String? = null,
    var move: Boolean = false
)
