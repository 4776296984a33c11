/*
 * Three sync states: unknown, synced by NTP, or by the server.
 */
package info.velnonor.sync.common

enum class State {
    UNKNOWN,
    NTP,
    SERVER
}
