/*
 * Three possible power actions: sleep, wake up, or nothing.
 */
package com.mivonia.velnonor.client.backendprocess.features.workinghours

enum class PowerAction {
    SLEEP,
    WAKE_UP,
    NOTHING
}
