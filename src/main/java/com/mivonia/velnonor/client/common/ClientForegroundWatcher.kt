/*
 * Tells the client communicator each time an activity reaches the started state, once init has
 * attached this observer to that activity's lifecycle.
 */
package com.mivonia.velnonor.client.common

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.lifecycleScope
import com.mivonia.velnonor.client.clientprocess.ipc.VelnonorClientCommunicator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.fragment.app.FragmentActivity

class ClientForegroundWatcher(
    private val velnonorClientCommunicator: VelnonorClientCommunicator
) : LifecycleObserver {

    private var lifecycle: Lifecycle? = null
    private var coroutineScope: CoroutineScope? = null

    fun init(activity: FragmentActivity) {
        coroutineScope = activity.lifecycleScope
        lifecycle = activity.lifecycle
        lifecycle?.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun notifyService() {
        // Before init the scope is null and nothing is sent. Launching in the activity's
        // lifecycleScope cancels a pending call when that activity is destroyed.
        coroutineScope?.launch {
            velnonorClientCommunicator.onClientForeground()
        }
    }
}
