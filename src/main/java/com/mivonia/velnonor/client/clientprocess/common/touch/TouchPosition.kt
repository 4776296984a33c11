/*
 * Corner zones a tap can map to, with OTHER for anywhere else.
 */
package com.mivonia.velnonor.client.clientprocess.common.touch

enum class TouchPosition{
    UPPER_LEFT,
    UPPER_RIGHT,
    LOWER_LEFT,
    LOWER_RIGHT,
    OTHER
}
