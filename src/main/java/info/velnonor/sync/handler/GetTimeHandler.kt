/*
 * Contract for a source that suspends to fetch a time value.
 */
package info.velnonor.sync.handler

interface GetTimeHandler {
    suspend fun fetchTime(): Long?
}
