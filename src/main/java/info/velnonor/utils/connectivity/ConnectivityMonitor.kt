/*
 * Tracks whether the device has a usable network and tells registered Listener objects when that
 * changes. activate() first reads the active network info to get a starting state, then registers
 * a NetworkCallback. On API 24+ that is the default-network callback; on older versions it is a
 * request for Ethernet, cellular or Wi-Fi, made only when ACCESS_NETWORK_STATE is granted. The
 * initial poll and every callback event go through updateNetworkState, which stores the state and
 * notifies observers only on a change. That stored state also drives replay to new observers and
 * isConnected, and inactive() unregisters the callback kept by the last activate().
 */
package info.velnonor.utils.connectivity

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build

import info.velnonor.utils.observable.IObservable
import info.velnonor.utils.observable.IObservableObject

import androidx.core.content.ContextCompat

class ConnectivityMonitor(val context: Context) : IObservable<ConnectivityMonitor.Listener> {
    private val observable: IObservableObject<Listener> by lazy {
        IObservableObject.create()
    }
    private var connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    /**
     * Set only when the connectivityManagerCallback getter runs, and read by inactive(), so
     * inactive() needs an earlier activate() that actually registered a callback.
     */
    private lateinit var networkCallback: ConnectivityManager.NetworkCallback
    /**
     * Last state delivered to observers; it stays UNINITIALIZED only until the first
     * updateNetworkState call, since nothing sets it back.
     */
    private var previousNetworkState: NetworkState = NetworkState.UNINITIALIZED

    override fun addObserver(observer: Listener) {
        observable.addObserver(observer)
        // Replays the current state to the new observer at once; nothing is replayed before
        // activate() sets a state.
        when (previousNetworkState) {
            NetworkState.CONNECTED -> observer.onNetworkConnection()
            NetworkState.DISCONNECTED -> observer.onNetworkLost()
            NetworkState.UNINITIALIZED -> Unit
        }
    }

    override fun removeObserver(observer: Listener) {
        observable.removeObserver(observer)
    }

    interface Listener {
        fun onNetworkConnection()
        fun onNetworkLost()
    }

    // Creates a new callback and keeps it so that inactive() can unregister it
    private val connectivityManagerCallback: ConnectivityManager.NetworkCallback get() {
        val connectivityManagerCallback: ConnectivityManager.NetworkCallback = object : ConnectivityManager.NetworkCallback() {
            // Networks this callback has reported as available; DISCONNECTED is sent only once the
            // last of them is lost, so on the pre-24 request losing Wi-Fi while cellular is still
            // up keeps CONNECTED.
            private val availableNetworks = mutableSetOf<Network>()

            override fun onAvailable(network: Network) {
                // The default-network callback (API 24+) follows one network and sends no onLost
                // for the one it replaces.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) availableNetworks.clear()
                availableNetworks.add(network)
                updateNetworkState(NetworkState.CONNECTED)
            }

            override fun onLost(network: Network) {
                availableNetworks.remove(network)
                if (availableNetworks.isEmpty()) {
                    updateNetworkState(NetworkState.DISCONNECTED)
                }
            }
        }
        this.networkCallback = connectivityManagerCallback
        return connectivityManagerCallback
    }

    private fun hasAccessNetworkStatePermission() = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED

    private fun lollipopNetworkAvailableRequest() {
        val request = NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_ETHERNET)
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .build()

        if (hasAccessNetworkStatePermission()) {
            connectivityManager.registerNetworkCallback(request, connectivityManagerCallback)
        }
    }

    private fun notifyConnectivityListeners(networkState: NetworkState) {
        when (networkState) {
            NetworkState.CONNECTED -> observable.notifyObservers { onNetworkConnection() }
            NetworkState.DISCONNECTED -> observable.notifyObservers { onNetworkLost() }
            // Unreachable through updateNetworkState, whose callers pass only CONNECTED or
            // DISCONNECTED.
            NetworkState.UNINITIALIZED -> throw IllegalStateException("Should not get in this state!")
        }
    }

    private fun notifyNetworkStatus() {
        // A null active network info counts as DISCONNECTED.
        val info = connectivityManager.activeNetworkInfo
        val networkState = if (info?.isConnected == true) NetworkState.CONNECTED else NetworkState.DISCONNECTED
        updateNetworkState(networkState)
    }

    private fun updateNetworkState(newState: NetworkState) {
        // Drops repeats: a second onAvailable while already CONNECTED notifies nobody, and a
        // callback firing right after the initial poll with the same state is silent.
        if (previousNetworkState == newState) return

        previousNetworkState = newState
        notifyConnectivityListeners(newState)
    }

    fun activate() {
        // Polls before registering so isConnected and observer replay have a value even if no
        // callback event has arrived yet.
        notifyNetworkStatus()

        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.N -> connectivityManager.registerDefaultNetworkCallback(connectivityManagerCallback)
            Build.VERSION.SDK_INT < Build.VERSION_CODES.N -> lollipopNetworkAvailableRequest()
        }
    }

    fun inactive() {
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }

    /**
     * False both when disconnected and before activate() has set any state.
     */
    val isConnected: Boolean get() = previousNetworkState.isConnected
}
