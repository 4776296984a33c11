/*
 * Runs an MQTT 5 client that subscribes to a configured topic, turns each UTF-8 payload into a
 * JsonSensorEvent through a regex rule, and passes the event to the callback set by
 * onSendEventToDisplayer. start builds the client on the server dispatcher and may start device
 * status reporting. It then chooses plain, WebSocket or TLS transport from the address and calls
 * connect. After that, the connected listener subscribes, and the disconnected listener retries
 * connect after ten seconds. The client field is shared by connect, close and both listeners, so
 * connect does nothing until start has built it.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.mqtt

import com.hivemq.client.mqtt.datatypes.MqttQos
import com.mivonia.velnonor.client.backendprocess.features.sensor.events.JsonSensorEvent
import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.InternalSensorController
import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.common.InternalSensorConfig
import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.http.ServerDispatcher
import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.mqtt.status.MqttDeviceStatusHandler
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences

import info.velnonor.log.Label
import info.velnonor.utils.extensions.getByGroupIndexOrNull
import info.velnonor.utils.extensions.isSecureMqttAddress
import info.velnonor.utils.extensions.isWebSocketMqttAddress
import info.velnonor.utils.extensions.parseMqttAddress

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import timber.log.Timber

import com.hivemq.client.mqtt.MqttWebSocketConfig
import com.hivemq.client.mqtt.mqtt5.Mqtt5Client

import java.net.InetSocketAddress
import java.nio.charset.StandardCharsets
import java.util.UUID
import java.util.regex.Pattern
import kotlin.coroutines.CoroutineContext

class MqttClientController(
    private val preferences: VelnonorPreferences,
    private val mqttDeviceStatusHandler: MqttDeviceStatusHandler
) : InternalSensorController,
    CoroutineScope {

    /**
     * SupervisorJob keeps one failing child coroutine from cancelling the others, and because
     * close only cancels children, start can launch again afterwards.
     */
    override val coroutineContext: CoroutineContext =
        with(ServerDispatcher) { Dispatchers.server } + SupervisorJob()

    private var client: Mqtt5Client? = null

    /**
     * Stays null until onSendEventToDisplayer is called, so events parsed before then are dropped.
     */
    private var onSendEventToDisplayer: ((JsonSensorEvent) -> Unit)? = null

    /**
     * Sends an asynchronous connect without waiting for its result, and sends nothing while client
     * is still null.
     */
    private fun connect(config: MqttClientConfig) {
        with(client) {
            this?.toAsync()?.connectWith()?.let { handle ->
                // credentials are applied only when both username and password are set
                if (!config.username.isNullOrEmpty()) {
                    if (!config.password.isNullOrEmpty()) {
                        handle.simpleAuth()?.username(config.username)?.password(config.password.toByteArray())?.applySimpleAuth()
                    }
                }
                // Clean start asks the broker to discard any earlier session, so the connected
                // listener in start has to subscribe again after every connect.
                handle.cleanStart(true)?.send()
            }
        }
    }

    /**
     * Returns null when rules is null or empty; the return inside forEach leaves the whole method,
     * so a first rule that does not match also gives null.
     */
    private fun parseMessage(message: String, config: MqttClientConfig): JsonSensorEvent? {
        // only the first rule is evaluated
        config.rules?.forEach { rule ->
            val matcher = Pattern.compile(rule.pattern).matcher(message)
            // Example: pattern (\w+):(\w+)=(\d+) with group indexes 1, 2 and 3 finds "s1:temp=20"
            // and yields JsonSensorEvent("s1", "temp", "20"); find lets the match start anywhere
            // in the message, and the pattern is compiled again for every message.
            return if (matcher.find()) {
                val sensorCode = matcher.getByGroupIndexOrNull(rule.idGroupIndex)
                val event = matcher.getByGroupIndexOrNull(rule.eventGroupIndex)
                val value = matcher.getByGroupIndexOrNull(rule.valueGroupIndex)
                val sensorEvent = JsonSensorEvent(sensorCode, event, value)
                if (Timber.treeCount > 0) {
                    Timber.tag(Label.SENSOR.toString()).d("Parsed packet: $sensorEvent")
                }
                sensorEvent
            } else {
                null
            }
        }
        return null
    }

    /**
     * A failing disconnect is only logged, so the status handler and the child coroutines are
     * still stopped.
     */
    override fun close() {
        try {
            client?.toBlocking()?.disconnect()
        } catch (exceptionAny: Throwable) {
            Timber.e(exceptionAny)
        }
        mqttDeviceStatusHandler.stop()
        coroutineContext.cancelChildren()
    }

    override fun onSendEventToDisplayer(onEvent: (JsonSensorEvent) -> Unit) {
        onSendEventToDisplayer = onEvent
    }

    override fun start(config: InternalSensorConfig) {
        launch {
            try {
                // A config of any other type throws ClassCastException here, which the catch below
                // logs before calling close.
                config as MqttClientConfig

                if (Timber.treeCount > 0) {
                    Timber.tag(Label.SENSOR.toString()).d("Creating MQTT client")
                }

                if (config.sendDeviceStatus) {
                    if (Timber.treeCount > 0) {
                        Timber.tag(Label.SENSOR.toString())
                            .d("Starting device status reporting with MQTT")
                    }
                    // Reports to deviceStatusTopic when it is set, otherwise to the listening
                    // topic, and hands over the scope of this start coroutine.
                    mqttDeviceStatusHandler.start(
                        config.deviceStatusTopic ?: config.topic,
                        this
                    )
                }

                // Uses the stored device id as client identifier, or a new random UUID on each
                // start when none is stored.
                val builder = Mqtt5Client.builder()
                    .identifier(preferences.deviceProperties.deviceId ?: UUID.randomUUID().toString())
                    .serverPort(config.port)
                    .addConnectedListener {
                        if (Timber.treeCount > 0) {
                            Timber.tag(Label.SENSOR.toString()).d("MQTT listening client Connected")
                        }
                        // Runs on every connect, reconnects included, because clean start drops
                        // earlier subscriptions; with QoS at least once, a message can arrive
                        // twice and produce two events.
                        with(client?.toAsync()?.subscribeWith()) {
                            this?.topicFilter(config.topic)?.qos(MqttQos.AT_LEAST_ONCE)?.callback {
                                val message = String(it.payloadAsBytes, StandardCharsets.UTF_8)
                                if (Timber.treeCount > 0) {
                                    Timber.tag(Label.SENSOR.toString())
                                        .d("Received message on topic ${it.topic} $message")
                                }
                                // A bad pattern or parse error only skips this message, so the
                                // subscription keeps delivering later ones.
                                val event = try {
                                    parseMessage(message, config)
                                } catch (exception: Throwable) {
                                    Timber.e(exception, "Cannot parse received message")
                                    null
                                }
                                if (event != null) {
                                    onSendEventToDisplayer?.invoke(event)
                                }
                            }?.send()
                        }
                    }
                    .addDisconnectedListener {
                        Timber.tag(Label.SENSOR.toString())
                            .e(it.cause, "MQTT listening client Disconnected")
                        // reconnect after a delay
                        launch {
                            // Waits 10000 ms, that is ten seconds, and then connects again with
                            // the same config.
                            delay(10000)
                            connect(config)
                        }
                    }

                // WebSocket addresses pass host and port together as one socket address, and a
                // non-empty path sets the endpoint; other addresses set only the host and keep the
                // port set above.
                if (config.address.isWebSocketMqttAddress()) {
                    builder.serverAddress(
                        InetSocketAddress(
                            config.address.parseMqttAddress(),
                            config.port
                        )
                    )
                    if (!config.path.isNullOrEmpty()) {
                        // The path is passed as given, e.g. "/mqtt"; the subprotocol stays the
                        // MQTT default.
                        builder.webSocketConfig(
                            MqttWebSocketConfig.builder()
                                .serverPath(config.path)
                                .subprotocol(MqttWebSocketConfig.DEFAULT_MQTT_SUBPROTOCOL)
                                .build()
                        )
                    } else {
                        builder.webSocketWithDefaultConfig()
                    }
                } else {
                    builder.serverHost(config.address.parseMqttAddress())
                }

                // Credentials on the builder become the client's defaults, and connect also
                // applies them to each connect message.
                if (!config.username.isNullOrEmpty()) {
                    if (!config.password.isNullOrEmpty()) {
                        builder.simpleAuth()?.username(config.username)?.password(config.password.toByteArray())?.applySimpleAuth()
                    }
                }

                // TLS with default settings is enabled for either transport whenever the address
                // is secure.
                if (config.address.isSecureMqttAddress()) {
                    builder.sslWithDefaultConfig()
                }

                // The client must be stored before connect, which reads the field; the log after
                // it means only that the connect was sent.
                client = builder.build()
                connect(config)
                if (Timber.treeCount > 0) {
                    Timber.tag(Label.SENSOR.toString()).d("MQTT listening client connect sent")
                }
            } catch (e: Throwable) {
                // Any failure while building or connecting ends in close, which also stops status
                // reporting if it was started above.
                Timber.tag(Label.SENSOR.toString()).e(e, "Cannot start MQTT listening client")
                close()
            }
        }
    }
}
