/*
 * Publishes one MQTT 5 message, described by a JSON request, through a short-lived client per
 * call. run parses the JSON, then the fetch helpers take each setting from the message first and
 * from the sensor MQTT config second. If neither source gives an address or a port, the call fails
 * with InvalidParameter. The client gets SSL and WebSocket options from the addresses and connects
 * asynchronously. It publishes in its connected listener and then disconnects. A Right result
 * means the connect was sent, not that the message arrived.
 */
package com.mivonia.velnonor.client.backendprocess.usecase

import com.google.gson.Gson
import com.hivemq.client.mqtt.MqttWebSocketConfig
import com.hivemq.client.mqtt.datatypes.MqttQos
import com.hivemq.client.mqtt.mqtt5.Mqtt5Client
import com.hivemq.client.mqtt.mqtt5.exceptions.Mqtt5DisconnectException
import com.mivonia.velnonor.client.backendprocess.features.sensor.configuration.SensorConfigProvider
import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.mqtt.MqttClientConfig
import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.mqtt.MqttSensorMessage
import info.velnonor.functional.Either
import info.velnonor.functional.Either.Left
import info.velnonor.functional.Either.Right
import info.velnonor.functional.Failure
import info.velnonor.functional.UseCase
import info.velnonor.log.Label
import info.velnonor.utils.extensions.isSecureMqttAddress
import info.velnonor.utils.extensions.isWebSocketMqttAddress
import info.velnonor.utils.extensions.parseMqttAddress
import timber.log.Timber
import java.net.InetSocketAddress
import java.util.UUID

class SendMqttMessageUseCase(
    private val gson: Gson,
    private val sensorConfigProvider: SensorConfigProvider,
) : UseCase<UseCase.None, String>() {
    /**
     * An empty result leads to the default WebSocket config instead of a custom server path.
     */
    private fun fetchPath(mqttSensorMessage: MqttSensorMessage, mqttConfig: MqttClientConfig?): String {
        return mqttSensorMessage.path ?: mqttConfig?.path ?: ""
    }

    /**
     * A message address counts only if parsing it yields a non-empty string, so an unparsable
     * message address falls through to the config address. Null makes run fail with
     * InvalidParameter.
     */
    private fun fetchServerAddress(
        mqttSensorMessage: MqttSensorMessage,
        mqttConfig: MqttClientConfig?,
    ): String? {
        val address = mqttSensorMessage.address?.let {
            it.parseMqttAddress().takeIf { parsedAddress -> parsedAddress.isNotEmpty() }
        } ?: mqttConfig?.address?.let { config ->
            config.parseMqttAddress().takeIf { it.isNotEmpty() }
        }

        return address
    }

    /**
     * There is no default port: null from both sources makes run fail with InvalidParameter.
     */
    private fun fetchServerPort(
        mqttSensorMessage: MqttSensorMessage,
        mqttConfig: MqttClientConfig?,
    ): Int? {
        return mqttSensorMessage.port
            ?: mqttConfig?.port
    }

    /**
     * A config topic has every '#' turned into '/', so the filter "a/#" becomes "a//", which it
     * matches. The message topic is used unchanged. The topic is "/" when both are empty.
     */
    private fun fetchTopic(
        mqttSensorMessage: MqttSensorMessage,
        mqttConfig: MqttClientConfig?,
    ): String {
        return mqttSensorMessage.topic?.takeIf { it.isNotEmpty() }
            ?: mqttConfig?.topic?.takeIf { it.isNotEmpty() }?.replace('#', '/')
            ?: "/"
    }

    /**
     * Username and password are taken as a pair from one source. A message with only a username
     * falls back to the config pair, and the empty pair means no authentication is added.
     */
    private fun fetchUsernameAndPassword(
        mqttSensorMessage: MqttSensorMessage,
        mqttConfig: MqttClientConfig?,
    ): Pair<String, String> {
        return when {
            !mqttSensorMessage.username.isNullOrEmpty() && !mqttSensorMessage.password.isNullOrEmpty() ->
                Pair(mqttSensorMessage.username, mqttSensorMessage.password)

            !mqttConfig?.username.isNullOrEmpty() && !mqttConfig?.password.isNullOrEmpty() ->
                Pair(mqttConfig?.username.orEmpty(), mqttConfig?.password.orEmpty())

            else -> Pair("", "")
        }
    }

    /**
     * params must be JSON for MqttSensorMessage, and a parse exception reaches the outer onFailure
     * as InvalidParameter.
     */
    override suspend fun run(params: String): Either<Failure, None> {
        kotlin.runCatching {
            // Gson returns null for empty input such as "", which is turned into InvalidParameter
            // here.
            gson.fromJson(params, MqttSensorMessage::class.java) ?: return Left(Failure.InvalidParameter)
        }.map { mqttMessage ->
            Timber.takeIf { it.treeCount > 0 }?.tag(Label.SENSOR.toString())?.d("Sending MQTT message: $mqttMessage")

            val mqttConfig = sensorConfigProvider.getMqttConfig()

            val serverAddress = fetchServerAddress(mqttMessage, mqttConfig) ?: return Left(Failure.InvalidParameter)
            val serverPort = fetchServerPort(mqttMessage, mqttConfig) ?: return Left(Failure.InvalidParameter)
            val topic = fetchTopic(mqttMessage, mqttConfig)
            val path = fetchPath(mqttMessage, mqttConfig)
            // Either source's address can switch SSL on, even when the other source supplied the
            // server address; the WebSocket check below follows the same rule.
            val useSsl = when {
                mqttMessage.address?.isSecureMqttAddress() == true -> true
                mqttConfig?.address?.isSecureMqttAddress() == true -> true
                else -> false
            }
            val useWebSocket = when {
                mqttMessage.address?.isWebSocketMqttAddress() == true -> true
                mqttConfig?.address?.isWebSocketMqttAddress() == true -> true
                else -> false
            }

            // One client per message, so messages sent at the same time keep their own connection.
            var client: Mqtt5Client? = null
            // Failures while building the client or starting the connect end up in the onFailure
            // below as UnknownError. Publish errors happen later in the listener and are not seen
            // here.
            kotlin.runCatching {
                client = Mqtt5Client
                    .builder()
                    .run {
                        // A random identifier keeps concurrent clients from sharing a client ID,
                        // which a broker would treat as the same session.
                        identifier(UUID.randomUUID().toString())
                        serverPort(serverPort)
                        // Publishing waits for the connection. The client is already set here
                        // because connect is sent only after build. It disconnects once the
                        // publish has completed.
                        addConnectedListener {
                            Timber.takeIf { it.treeCount > 0 }?.tag(Label.SENSOR.toString())?.d("MQTT Sender client Connected")
                            // The message is sent with QoS 1 and the retain flag, so the broker
                            // keeps it for later subscribers to the topic. The disconnect runs
                            // whether the publish succeeded or failed, because both completion
                            // arguments are ignored.
                            client?.toAsync()?.publishWith()
                                ?.topic(topic)
                                ?.qos(MqttQos.AT_LEAST_ONCE)
                                ?.retain(true)
                                ?.payload(mqttMessage.message.toByteArray())
                                ?.send()
                                ?.whenComplete { _, _ -> kotlin.runCatching { client?.toAsync()?.disconnect() } }
                        }
                        addDisconnectedListener {
                            // Causes other than Mqtt5DisconnectException are logged as errors;
                            // disconnects carrying that exception are not logged.
                            if (it.cause !is Mqtt5DisconnectException) {
                                Timber.tag(Label.SENSOR.toString()).e(it.cause)
                            }
                        }
                        if (useSsl) {
                            sslWithDefaultConfig()
                        }

                        if (useWebSocket) {
                            // WebSocket mode takes a full socket address built from the resolved
                            // address and port. Plain mode at the else branch sets only the host,
                            // and the port comes from serverPort above.
                            serverAddress(InetSocketAddress(serverAddress, serverPort))
                            if (path.isNotEmpty()) {
                                // For example, path "/mqtt" gives server path "/mqtt" and
                                // subprotocol "mqtt".
                                webSocketConfig(
                                    MqttWebSocketConfig.builder()
                                        .serverPath(path)
                                        .subprotocol(path.trimStart('/'))
                                        .build(),
                                )
                            } else {
                                webSocketWithDefaultConfig()
                            }
                        } else {
                            serverHost(serverAddress.parseMqttAddress())
                        }
                        build()
                    }
                client?.apply {
                    toAsync().run {
                        val (username, password) = fetchUsernameAndPassword(mqttMessage, mqttConfig)
                        val config = connectWith()

                        // Both values must be non-empty for simple auth to be attached, matching
                        // what fetchUsernameAndPassword returns.
                        if (username.isNotEmpty() && password.isNotEmpty()) {
                            config.simpleAuth()
                                .username(username)
                                .password(password.toByteArray())
                                .applySimpleAuth()
                        }
                        // send returns a future that is not awaited. Success of this block only
                        // means the connect request was issued.
                        config.cleanStart(true).send()
                    }
                }
            }
                .onFailure {
                    // The disconnect is best effort, and its own errors are swallowed so that
                    // UnknownError is still returned.
                    runCatching { client?.toAsync()?.disconnect() }
                    return Left(Failure.UnknownError)
                }
        }.onFailure {
            return Left(Failure.InvalidParameter)
        }

        return Right(None())
    }
}
