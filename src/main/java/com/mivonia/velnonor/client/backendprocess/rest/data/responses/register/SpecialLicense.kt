package com.mivonia.velnonor.client.backendprocess.rest.data.responses.register

/** List of special licenses. */

enum class SpecialLicense {
    /**
     * Declared first, so its ordinal is 0; reordering changes every ordinal.
     */
    UNKNOWN,
    VIDEO_WALL
}
