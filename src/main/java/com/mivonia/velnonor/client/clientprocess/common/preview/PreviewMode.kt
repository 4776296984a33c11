package com.mivonia.velnonor.client.clientprocess.common.preview

/**
 * RAPID waits a fixed 2000 ms before capture; NORMAL waits the configured delay.
 */
enum class PreviewMode {
    NORMAL,
    RAPID
}
