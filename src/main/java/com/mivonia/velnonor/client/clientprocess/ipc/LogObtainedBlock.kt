/*
 * Delivers one backend log record to an observer; the safe cast silently skips observers that are
 * not BackendLogListener.
 */
package com.mivonia.velnonor.client.clientprocess.ipc

import info.velnonor.log.LogRecord

internal class LogObtainedBlock(private val logRecord: LogRecord) :
    Function1<VelnonorClientCommunicator.VelnonorClientCommunicatorListener, Unit> {
    override fun invoke(notifyObservers: VelnonorClientCommunicator.VelnonorClientCommunicatorListener) {
        (notifyObservers as? VelnonorClientCommunicator.BackendLogListener)?.onLogObtainedFromBackend(
            logRecord
        )
    }
}
