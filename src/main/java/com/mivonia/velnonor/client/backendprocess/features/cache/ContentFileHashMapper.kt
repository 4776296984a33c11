/*
 * Maps a content file string to its hash by delegating to the hash extension, so it can be passed
 * where a String-to-String function is expected.
 */
package com.mivonia.velnonor.client.backendprocess.features.cache

import com.mivonia.velnonor.client.backendprocess.features.cache.extensions.hash

internal object ContentFileHashMapper : (String) -> String {
    override fun invoke(it: String) = it.hash()
}
