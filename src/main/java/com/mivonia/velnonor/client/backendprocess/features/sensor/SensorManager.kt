/*
 * Connects sensor hardware, embedded device services and registered listeners. Incoming JSON
 * signals go one of two ways: report events go to the AI camera report handler, and all other
 * events are parsed into JsonSensorEvent and broadcast to observers. Events coming from the
 * displayer are routed by their target to either the embedded or the external controller, on this
 * class's own coroutine scope. setConfiguration is the entry point: it needs an enterprise
 * license, always tears down the previous setup through clearConfiguration, and only then loads,
 * validates and starts the controllers. The working flag records whether that start-up reached its
 * end.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor

import com.google.gson.Gson
import com.mivonia.velnonor.client.backendprocess.features.sensor.common.PortDetails
import com.mivonia.velnonor.client.backendprocess.features.sensor.configuration.Config
import com.mivonia.velnonor.client.backendprocess.features.sensor.configuration.SensorConfigProvider
import com.mivonia.velnonor.client.backendprocess.features.sensor.configuration.Type
import com.mivonia.velnonor.client.backendprocess.features.sensor.events.DisplayerSensorEvent
import com.mivonia.velnonor.client.backendprocess.features.sensor.events.InternalSensorEvent
import com.mivonia.velnonor.client.backendprocess.features.sensor.events.JsonSensorEvent
import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.external.SensorDispatcher
import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.external.SensorInterface
import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.keyboard.KeyboardEmulatorConfig
import com.mivonia.velnonor.client.backendprocess.features.sensor.packet.outputPacket
import com.mivonia.velnonor.client.backendprocess.features.sensor.packet.PacketCommandEnum
import com.mivonia.velnonor.client.backendprocess.features.sensor.report.AiCameraReportHandler
import com.mivonia.velnonor.client.backendprocess.features.sensor.report.events.ContentChangedEvent
import com.mivonia.velnonor.client.common.license.LicenseHandler
import info.velnonor.log.Label
import info.velnonor.utils.observable.IObservable
import info.velnonor.utils.observable.IObservableObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.json.JSONObject
import timber.log.Timber
import kotlin.coroutines.CoroutineContext

class SensorManager(
    private val gson: Gson,
    private val licenseHandler: LicenseHandler,
    private val sensorControllerFactory: SensorControllerFactory,
    private val sensorConfigProvider: SensorConfigProvider,
    private val aiCameraReportHandler: AiCameraReportHandler,
    private val observable: IObservableObject<ISensorManager.Listener> = IObservableObject.create()
) : CoroutineScope, ISensorManager, SensorManagerInterfaceExternal, SensorManagerInterfaceInternal,
    IObservable<ISensorManager.Listener> by observable {

    /**
     * SupervisorJob keeps a failing launched child from cancelling this scope or its sibling jobs.
     * Every launch in this class runs on the sensor dispatcher provided by SensorDispatcher.
     */
    override val coroutineContext: CoroutineContext = with(SensorDispatcher) { Dispatchers.sensor } + SupervisorJob()

    /**
     * The factory is read only on first use, and that same controller instance is reused for the
     * lifetime of the manager.
     */
    private val sensorController by lazy {
        sensorControllerFactory.sensorController
    }

    private val embeddedSensorController by lazy {
        sensorControllerFactory.embeddedSensorController
    }

    /**
     * Set to true only when setConfiguration finishes successfully, and back to false by
     * clearConfiguration.
     */
    private var working: Boolean = false

    override fun isWorking(): Boolean = working

    companion object {
        private const val CONTENT_SENSOR_EVENT_TARGET_DEVICE = "device"
        private const val CONTENT_SENSOR_EVENT_TARGET_SENSOR = "sensor"
    }

    // region Sensor Manger - External Impl.
    override fun onSignal(data: JSONObject, sender: SensorInterface) {
        // Incremented for every signal before any parsing, so events that later fail are still
        // counted.
        ISensorManager.numberOfSensorEvents++
        if (Timber.treeCount > 0) {
            Timber.tag(Label.SENSOR.toString()).d(null as Throwable?, "onSignal(from=${sender.id}): $data")
        }
        try {
            // first check if the event is a report, if it is then audience report. handle it and return.
            val eventType = try {
                // If the "event" key is absent, the thrown exception is swallowed and the type
                // becomes empty, so the data goes on to the displayer path.
                data.getString("event")
            } catch (e: Throwable) { "" }
            if (eventType == "report") {
                // A report without a "value" key throws here and ends up in the outer catch: it is
                // logged and is not forwarded to the displayer.
                val report = data.getString("value")
                aiCameraReportHandler.handleAudienceReport(report)
                return
            }
            // not a report, send it to the displayer.
            sendSensorEventToDisplayer(data.toString())
        } catch (e: Throwable) {
            if (Timber.treeCount > 0) {
                Timber.tag(Label.SENSOR.toString())
                    .e(null as Throwable?, "Error while handling event from sensor! (${sender.id}): $data")
            }
        }
    }

    override fun onContentDataRequested(sender: SensorInterface) {
        // The sender id is preferred as the key and the port is the fallback. If the id is null or
        // empty and the port is null, the method returns without notifying anyone.
        val key: String = if (sender.id.isNullOrEmpty()) {
            sender.port ?: return
        } else {
            sender.id ?: return
        }
        observable.notifyObservers {
            onContentDataRequested(key)
        }
    }

    private fun sendSensorEventToDisplayer(sensorEvent: String) {
        // A Gson parse failure becomes null, which is logged and then dropped, so observers only
        // ever receive a parsed event.
        val event = sensorEvent.run {
            try { gson.fromJson(this, JsonSensorEvent::class.java) } catch (e: Throwable) { null }
        } ?: run {
            if (Timber.treeCount > 0) {
                Timber.e(null as Throwable?, "Not valid sensor event!")
            }
            return
        }
        observable.notifyObservers {
            onSendSensorEventToDisplayer(event = event)
        }
    }
    // endregion

    // region ContentSensorHandler - releated
    override fun onDisplayerSensorEvent(displayerSensorEvent: DisplayerSensorEvent) {
        // Any target other than the two constants, including null, is ignored. The controller call
        // runs in a launched coroutine, so this method returns before the event is handled.
        when (displayerSensorEvent.target) {
            CONTENT_SENSOR_EVENT_TARGET_DEVICE -> launch {
                embeddedSensorController.onDisplayerSensorEvent(displayerSensorEvent = displayerSensorEvent)
            }
            CONTENT_SENSOR_EVENT_TARGET_SENSOR -> launch {
                sensorController.onDisplayerSensorEvent(displayerSensorEvent = displayerSensorEvent)
            }
            else -> {/* ignore */}
        }
    }

    /**
     * The event arrives already typed, so it is forwarded unchanged with no parsing or report
     * check.
     */
    override fun onSendEventToDisplayer(event: JsonSensorEvent) {
        observable.notifyObservers {
            onSendSensorEventToDisplayer(event = event)
        }
    }
    override fun onInternalSensorEvent(internalSensorEvent: InternalSensorEvent) {
        // Don't use it currently.
    }
    // endregion

    // region SensorManager - Public Impl.
    override fun setKeyboardEmulatorConfig(keyboardEmulatorConfig: KeyboardEmulatorConfig?) {
        // A null config is passed on to the observers as well, leaving it to them to interpret.
        observable.notifyObservers { setKeyboardEmulatorConfig(keyboardEmulatorConfig) }
    }

    override fun setConfiguration(configuration: String) {
        // A non-enterprise device returns before clearConfiguration runs, so any configuration
        // that is already running stays untouched.
        if (!licenseHandler.isEnterprise()) {
            if (Timber.treeCount > 0) {
                Timber.tag(Label.SENSOR.toString())
                    .w(null as Throwable?, "Device license is not enterprise! Cannot set sensor config!")
            }
            return
        }
        // Clearing first stops the old controllers and resets working to false. As a result, a new
        // configuration that fails validation leaves the manager fully stopped rather than running
        // the old setup.
        clearConfiguration()
        sensorConfigProvider.set(configuration)
        if (!sensorConfigProvider.isValid()) {
            if (Timber.treeCount > 0) {
                Timber.tag(Label.SENSOR.toString()).e(null as Throwable?, "Cannot parse sensor configuration!")
            }
            return
        }
        if (Timber.treeCount > 0) {
            Timber.tag(Label.SENSOR.toString()).i(null as Throwable?, "Sensor configuration is set!")
        }
        // The external controller, sensor discovery and the AI camera handler start only for an
        // external configuration. The embedded services below start for every valid configuration.
        if (sensorConfigProvider.isExternalConfig()) {
            sensorController.start(coroutineScope = this, sensorManagerInterfaceExternal = this)
            sensorController.exploreSensors()
            if (sensorConfigProvider.isAiCameraConfig()) {
                aiCameraReportHandler.init()
            }
        }
        embeddedSensorController.startEmbeddedServices(sensorManagerInterfaceInternal = this)
        working = true
    }

    override fun clearConfiguration() {
        // Every part is shut down on each call, whether or not setConfiguration started it.
        embeddedSensorController.closeEmbeddedServices()
        sensorConfigProvider.clear()
        sensorController.stop()
        aiCameraReportHandler.destroy()
        working = false
    }

    override fun getConnectedPorts(): List<PortDetails> = sensorController.getConnectedPorts()

    /**
     * These lookups delegate to the provider, so they reflect whatever configuration it currently
     * holds.
     */
    override fun getConfigurationById(id: String): Config? = sensorConfigProvider.getConfigurationById(id)
    override fun getConfigurationByPort(port: String): Config? = sensorConfigProvider.getConfigurationByPort(port)
    override fun getFallbackConfiguration(): Config? = sensorConfigProvider.getFallBackConfiguration()
    override fun getConfigurationByType(type: Type): Config? = sensorConfigProvider.getConfigurationByType(type = type)

    override fun turnLedsOff() {
        // Launched on the sensor scope, so the call returns before the LEDs change.
        launch { embeddedSensorController.turnLedsOff() }
    }
    // endregion

    // region Sensor Attr.
    override fun onContentChanged(contentChangedEvent: ContentChangedEvent) {
        // The event is serialized with Gson and then reparsed into a JSONObject, so that it can be
        // set as the packet's data.
        val data = gson.toJson(contentChangedEvent)
        val headerData = JSONObject(data)
        // The port is captured before launch, and transmission to it happens asynchronously
        // through the external controller.
        val port = contentChangedEvent.sensorPort
        launch {
            val packet = outputPacket {
                command = PacketCommandEnum.WB_SET_CONTENT
                this.data = headerData
            }
            sensorController.transmitByPort(port, message = packet.toString())
        }
    }
    // endregion
}
