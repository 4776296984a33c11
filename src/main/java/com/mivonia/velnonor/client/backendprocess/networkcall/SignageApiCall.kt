/*
 * Contract for a backend call run as a suspend task that yields T.
 */
package com.mivonia.velnonor.client.backendprocess.networkcall

interface SignageApiCall <T> {
    suspend fun runSignageApiTask() : T
}
