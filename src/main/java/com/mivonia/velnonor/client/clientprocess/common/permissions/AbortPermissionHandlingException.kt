package com.mivonia.velnonor.client.clientprocess.common.permissions

/**
 * Thrown to abort the whole permission handling process.
 */
class AbortPermissionHandlingException : Exception() {
}
