/*
 * Three connectivity states, each flagged as counting connected or not.
 */
package info.velnonor.utils.connectivity

enum class NetworkState(val isConnected: Boolean) {
    CONNECTED(true),
    DISCONNECTED(false),
    UNINITIALIZED(false)
}
