/*
 * Listens for tag-discovered broadcasts and forwards each tag UID as a JSON sensor event. start
 * stores the config and registers the receiver on the application context, and close unregisters
 * it. The callback set through onSendEventToDisplayer receives each event. The event is named from
 * the config or, when that is null, from a default.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.nfc.prodvx

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import com.mivonia.velnonor.client.backendprocess.features.sensor.events.JsonSensorEvent
import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.InternalSensorController
import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.common.InternalSensorConfig

import timber.log.Timber

class ProDvxNfcController(private val context: Context) : InternalSensorController {

    internal var proDvxNfcConfig: ProDvxNfcConfig? = null
    internal var onSendEventToDisplayer: ((JsonSensorEvent) -> Unit)? = null

    private val nfcIntentFilter: IntentFilter by lazy {
        IntentFilter().apply {
            addAction(NFC_TAG_DISCOVERED_ACTION)
        }
    }

    /**
     * Created lazily once, so close unregisters the same instance that start registered.
     */
    private val nfcTagReceiver: BroadcastReceiver by lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                intent ?: return
                if (intent.action == NFC_TAG_DISCOVERED_ACTION) {
                    val bundle = intent.extras
                    // Broadcasts with no extras or no UID value are dropped. The UID is turned
                    // into text with toString whatever type it was stored as. Nothing is sent
                    // while no callback is set.
                    bundle?.get(UID_KEY)?.toString()?.let { uid ->
                        onSendEventToDisplayer?.invoke(
                            JsonSensorEvent(
                                event = proDvxNfcConfig?.event ?: NFC_DEFAULT_EVENT,
                                value = uid
                            )
                        )
                    }
                }
            }
        }
    }

    override fun start(config: InternalSensorConfig) {
        // The config must be a ProDvxNfcConfig. Any other type makes this cast throw before the
        // receiver is registered.
        proDvxNfcConfig = config as ProDvxNfcConfig
        Timber.i("Nfc listener has started!")
        context.applicationContext.registerReceiver(
            nfcTagReceiver,
            nfcIntentFilter
        )
    }

    override fun close() {
        Timber.i("Nfc listener has stopped!")
        context.applicationContext.unregisterReceiver(nfcTagReceiver)
    }

    override fun onSendEventToDisplayer(onEvent: (JsonSensorEvent) -> Unit) {
        this.onSendEventToDisplayer = onEvent
    }

    companion object {
        private const val NFC_DEFAULT_EVENT = "nfc-read"
        /**
         * Only broadcasts whose action matches this string exactly reach the receiver.
         */
        private const val NFC_TAG_DISCOVERED_ACTION = "action.TAG_DISCOVERED"
        private const val UID_KEY = "UID"
    }
}
