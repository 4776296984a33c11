/*
 * A RemoteException subtype carrying only a message, so callers can tell this failure apart by its
 * type.
 */
package com.mivonia.velnonor.client.clientprocess.ipc

import android.os.RemoteException

class BackendTimeoutException(message: String) : RemoteException(message)
