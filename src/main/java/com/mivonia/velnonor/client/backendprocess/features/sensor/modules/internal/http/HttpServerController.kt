/*
 * Runs an embedded Netty HTTP server that accepts sensor events at one path, as GET query
 * parameters or a POST JSON body, and passes each to the callback registered through
 * onSendEventToDisplayer. start casts the config and calls startServer, which stops any previous
 * server, builds a new one with CORS, Gson content negotiation, optional basic auth and the
 * routes, then starts it without blocking. close stops the server and cancels the scope's
 * children. The callback is read on every request, so events received before one is registered are
 * answered OK but dropped.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.http

import com.google.gson.Gson
import com.mivonia.velnonor.client.backendprocess.features.sensor.events.JsonSensorEvent
import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.InternalSensorController
import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.common.InternalSensorConfig
import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.http.config.HttpServerConfig
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import io.ktor.serialization.gson.gson
import io.ktor.server.application.Application
import io.ktor.server.application.call
import io.ktor.server.application.install
import io.ktor.server.auth.Authentication
import io.ktor.server.auth.UserIdPrincipal
import io.ktor.server.auth.authenticate
import io.ktor.server.auth.basic
import io.ktor.server.engine.EngineConnectorBuilder
import io.ktor.server.engine.applicationEngineEnvironment
import io.ktor.server.engine.embeddedServer
import io.ktor.server.netty.Netty
import io.ktor.server.netty.NettyApplicationEngine
import io.ktor.server.plugins.contentnegotiation.ContentNegotiation
import io.ktor.server.plugins.cors.routing.CORS
import io.ktor.server.plugins.origin
import io.ktor.server.request.receive
import io.ktor.server.response.respond
import io.ktor.server.routing.Route
import io.ktor.server.routing.get
import io.ktor.server.routing.post
import io.ktor.server.routing.routing
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import timber.log.Timber

class HttpServerController(
    private val gson: Gson,
) : CoroutineScope, InternalSensorController {

    /**
     * The SupervisorJob keeps one failing child from cancelling its siblings, and close cancels
     * only the children, so this job stays active.
     */
    override val coroutineContext: CoroutineContext = with(ServerDispatcher) { Dispatchers.server } + SupervisorJob()

    private var server: NettyApplicationEngine? = null
    private var onSendEventToDisplayer: ((JsonSensorEvent) -> Unit)? = null
    private var isRunning: Boolean = false

    companion object {
        private const val HTTP_PORT = 8181

        /**
         * Links the basic provider installed in addAuthIfNeeded to the authenticate block in
         * createRouting, so both must use this same name.
         */
        private const val BASIC_AUTH_NAME = "auth-basic"

        private const val EVENT_PATH = "/api/sensor/event"
    }

    // region Server methods

    private fun stopServer() {
        isRunning = false

        if (Timber.treeCount > 0) Timber.d("Http Server stopped!")

        // A grace period and timeout of 0 ms stop the engine at once, without waiting for requests
        // still in progress.
        server?.apply { stop(0, 0) }
        server = null
    }

    private fun startServer(serverConfig: HttpServerConfig) {
        // Calling start again replaces a running server with one built from the new config.
        stopServer()

        if (isRunning) return

        server = createServer(serverConfig)
        if (Timber.treeCount > 0) Timber.d("Http Server started!")
        // With wait set to false the call returns right away instead of blocking the calling
        // thread.
        server?.start(false)

        isRunning = true
    }

    private fun createServer(serverConfig: HttpServerConfig): NettyApplicationEngine =
        embeddedServer(
            factory = Netty,
            environment = applicationEngineEnvironment {
                // Authentication must be installed before routing, because authenticate looks up
                // the provider by name.
                module {
                    setUpCORS()
                    setUpContentNegotiation()
                    addAuthIfNeeded(serverConfig)
                    createRouting(serverConfig)
                }

                connectors.add(
                    EngineConnectorBuilder().also {
                        it.port = serverConfig.port ?: HTTP_PORT
                    },
                )
            },
        )

    // endregion

    // region Server module methods

    private fun Application.setUpCORS() {
        install(CORS) {
            allowHeader(HttpHeaders.ContentType)
            allowHeader(HttpHeaders.Authorization)
            allowHeader("x-requested-with")

            // Accepts requests from any origin.
            anyHost()
        }
    }

    private fun Application.setUpContentNegotiation() {
        install(ContentNegotiation) {
            // Registers Gson as the JSON converter, which call.receive<JsonSensorEvent> in the
            // POST route depends on.
            gson()
        }
    }

    private fun Application.addAuthIfNeeded(serverConfig: HttpServerConfig) {
        // Runs only when credentials are set, reading username and password from them. Returning
        // null from validate rejects the request with 401.
        serverConfig.authCredentials?.run {
            install(Authentication) {
                basic(BASIC_AUTH_NAME) {
                    validate { credential ->
                        if (credential.name == username && credential.password == password) {
                            UserIdPrincipal(credential.name)
                        } else {
                            null
                        }
                    }
                }
            }
        }
    }

    private fun Application.createRouting(serverConfig: HttpServerConfig) {
        // Uses the same null check as addAuthIfNeeded, so authenticate is only used when the
        // provider exists.
        val hasAuthentication = serverConfig.authCredentials != null

        routing {
            if (hasAuthentication) {
                authenticate(BASIC_AUTH_NAME) {
                    addEventRoute()
                }
            } else {
                addEventRoute()
            }
        }
    }

    private fun Route.addEventRoute() {
        get(EVENT_PATH) {
            // Success answers OK and leaves the handler through return@get. An empty query gives
            // Result of Unit, which is not null, so takeUnless drops it and the elvis sends 500. A
            // thrown exception keeps the failure and sends 400 with the exception as the body.
            runCatching {
                val queryParameters = call.parameters

                if (Timber.treeCount > 0) {
                    Timber.d("Event call received from ${call.request.origin.remoteHost} with: $queryParameters")
                }

                // Empty query ends up in the internal server error response below
                if (queryParameters.isEmpty()) return@runCatching

                // Missing parameters become null. For example, ?id=5 gives id "5" with event and
                // value null, and ?foo=1 is not empty, so it is forwarded with all fields null.
                val jsonEvent = JsonSensorEvent(
                    id = queryParameters["id"],
                    event = queryParameters["event"],
                    value = queryParameters["value"],
                )

                // With no callback registered, the event is discarded but still answered OK.
                onSendEventToDisplayer?.invoke(jsonEvent)

                call.respond(HttpStatusCode.OK)
                return@get
            }
                .takeUnless { it.isSuccess && it.getOrNull() != null }
                ?.getOrElse { exception ->
                    if (Timber.treeCount > 0) Timber.e(exception, "Unable to process event call!")

                    call.response.status(HttpStatusCode.BadRequest)
                    call.respond(exception)
                }
                ?: call.respond(HttpStatusCode.InternalServerError)
        }

        post(EVENT_PATH) {
            runCatching {
                // A body that cannot be parsed throws here and ends in the 400 branch below.
                val bodyEvent = call.receive<JsonSensorEvent>()

                if (Timber.treeCount > 0) {
                    Timber.d("Event call received from ${call.request.origin.remoteHost} with body: $bodyEvent")
                }

                onSendEventToDisplayer?.invoke(bodyEvent)

                call.respond(HttpStatusCode.OK)
                return@post
            }
                .takeUnless { it.isSuccess && it.getOrNull() != null }
                ?.getOrElse { exception ->
                    if (Timber.treeCount > 0) Timber.e(exception, "Unable to process event call!")

                    call.response.status(HttpStatusCode.BadRequest)
                    call.respond(exception)
                }
                ?: call.respond(HttpStatusCode.InternalServerError)
        }
    }

    // endregion

    // region Internal sensor controller methods

    override fun close() {
        stopServer()
        // The server is stopped first, then the scope's child coroutines are cancelled.
        coroutineContext.cancelChildren()
    }

    /**
     * A later call replaces the earlier callback for all following requests.
     */
    override fun onSendEventToDisplayer(onEvent: (JsonSensorEvent) -> Unit) {
        onSendEventToDisplayer = onEvent
    }

    override fun start(config: InternalSensorConfig) {
        // Throws ClassCastException if the config is any other InternalSensorConfig type.
        startServer(serverConfig = config as HttpServerConfig)
    }

    // endregion
}
