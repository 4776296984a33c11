package com.mivonia.velnonor.client.clientprocess.common.preview

/**
 * Unchecked, so callers need not declare or catch it.
 */
class PreviewCreationException(message: String) : RuntimeException(message)
