/*
 * Contract for a restartable countdown whose observers hear when it starts and when it finishes.
 */
package com.mivonia.velnonor.client.common.timeout

import info.velnonor.utils.observable.IObservable

interface TimeoutWatcher : IObservable<TimeoutWatcher.Observer> {
    var timeout: Long
    fun start()
    fun stop()
    fun refresh()

    interface Observer {
        // The empty default lets observers implement only onFinishTimeout.
        fun onStartTimeout() {}

        fun onFinishTimeout()
    }
}
