/*
 * Starts internal sensor controllers from whatever configurations are available and routes
 * displayer device commands to them. startEmbeddedServices stores the manager interface. For each
 * non-null configuration it takes a controller from the factory, starts it, forwards its displayer
 * events through the manager, and adds it to a shared list; closeEmbeddedServices closes and
 * empties that list. onDisplayerSensorEvent parses the event JSON into a typed command and
 * dispatches it by type, and if parsing throws it falls back to regex matching of the raw string.
 * Printer and GPIO commands reach only controllers already in the list, so they take effect only
 * after startEmbeddedServices.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal

import com.google.gson.Gson
import com.mivonia.velnonor.client.backendprocess.features.sensor.SensorControllerFactory
import com.mivonia.velnonor.client.backendprocess.features.sensor.SensorManagerInterfaceInternal
import com.mivonia.velnonor.client.backendprocess.features.sensor.configuration.SensorConfigProvider
import com.mivonia.velnonor.client.backendprocess.features.sensor.devicecommands.DeviceCommandType
import com.mivonia.velnonor.client.backendprocess.features.sensor.devicecommands.model.DeviceCommand
import com.mivonia.velnonor.client.backendprocess.features.sensor.devicecommands.model.GpioDeviceCommand
import com.mivonia.velnonor.client.backendprocess.features.sensor.devicecommands.model.LedDeviceCommand
import com.mivonia.velnonor.client.backendprocess.features.sensor.devicecommands.model.PrinterDeviceCommand
import com.mivonia.velnonor.client.backendprocess.features.sensor.events.DeviceDisplayerSensorEvent
import com.mivonia.velnonor.client.backendprocess.features.sensor.events.DisplayerSensorEvent
import com.mivonia.velnonor.client.backendprocess.features.sensor.events.InternalSensorEvent
import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.common.InternalSensorConfig
import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.gpio.GpioController
import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.gpio.Signal
import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.printer.PrinterController
import info.velnonor.log.Label
import kotlinx.coroutines.CancellationException
import timber.log.Timber
import java.util.regex.Matcher
import java.util.regex.Pattern

class EmbeddedServicesController(
    private val gson: Gson,
    private val sensorControllerFactory: SensorControllerFactory,
    private val sensorConfigProvider: SensorConfigProvider
) : IEmbeddedServicesController {

    /**
     * Set by startEmbeddedServices; the forwarding lambdas read it at event time rather than
     * capturing it, so events raised while it is null are dropped.
     */
    private var managerInterface: SensorManagerInterfaceInternal? = null


    // Controllers started from the available sensor configurations
    private val internalSensorControllerList: MutableList<InternalSensorController> = mutableListOf()

    /**
     * The displayer callback is registered only after start returns; the Boolean is the list's add
     * result, which no caller uses.
     */
    private fun addAndInitController(
        controllerList: MutableList<InternalSensorController>,
        controller: InternalSensorController,
        config: InternalSensorConfig
    ): Boolean {
        controller.start(config)
        controller.onSendEventToDisplayer {
            managerInterface?.onSendEventToDisplayer(it)
        }
        return controllerList.add(controller)
    }

    /**
     * Printer and GPIO commands go to every matching controller in the list and are silently
     * dropped if none was configured, while LED commands go straight to the factory's
     * ledController regardless of the list; Signal.valueOf throws for an unknown name, which the
     * caller catches and logs.
     */
    private suspend fun executeDeviceCommand(deviceCommand: DeviceCommand) {
        when (deviceCommand) {
            is PrinterDeviceCommand ->
                internalSensorControllerList
                    .filterIsInstance<PrinterController>()
                    .forEach {
                        it.onPrinterCommand(deviceCommand)
                    }
            is LedDeviceCommand -> sensorControllerFactory.ledController.onLedCommand(deviceCommand)
            is GpioDeviceCommand -> {
                internalSensorControllerList
                    .filterIsInstance<GpioController>()
                    .forEach {
                        it.writeToPin(deviceCommand.pin, Signal.valueOf(deviceCommand.signal))
                    }
            }
            else -> {}
        }
    }

    /**
     * Matched with find(), so the command may sit anywhere in the string; for
     * "command=ledControl:red", group 1 is "ledControl" and group 2 is "red".
     */
    private val ledPattern: Pattern by lazy { Pattern.compile("command=([A-z]*):(.*)") }
    /**
     * For "GPIO_12_X", group 1 is "12" and group 2 is "X"; group 2 is later passed to
     * Signal.valueOf, so it must equal an enum constant name exactly.
     */
    private val gpioPattern: Pattern by lazy { Pattern.compile("GPIO_([0-9]*)_([A-Za-z]*)") }

    /**
     * Patterns are tried in a fixed order: GPIO first, then LED, and anything matching neither is
     * handed whole to every printer controller. A string that matches both patterns is therefore
     * treated as GPIO.
     */
    private suspend fun executeLegacyDeviceCommand(deviceCommandString: String) {
        val gpioMatcher = gpioPattern.matcher(deviceCommandString)
        when {
            gpioMatcher.find() -> handleLegacyGpioCommand(gpioMatcher)

            else -> {
                val ledMatcher = ledPattern.matcher(deviceCommandString)
                when {
                    ledMatcher.find() -> handleLegacyLedCommand(ledMatcher)
                    else -> {
                        internalSensorControllerList
                            .filterIsInstance<PrinterController>()
                            .forEach {
                                it.onLegacyPrinterCommand(deviceCommandString)
                            }
                    }
                }
            }
        }
    }

    private fun handleLegacyGpioCommand(gpioMatcher: Matcher) {
        val first = gpioMatcher.group(1)?.toInt()
        val second = gpioMatcher.group(2)
        if (first != null && second != null) {
            // The pin number and signal name from the match are written to every GPIO controller
            // in the list.
            internalSensorControllerList.filterIsInstance<GpioController>()
                .forEach { it.writeToPin(first, Signal.valueOf(second)) }
        }
    }

    private suspend fun handleLegacyLedCommand(ledMatcher: Matcher) {
        // A string that matches the LED pattern but names a different command is ignored here and
        // is not passed on to the printers.
        if (JS_COMMAND_LED != ledMatcher.group(1)) {
            return
        }

        val color = ledMatcher.group(2)
            ?: return

        // The text after the colon is passed unchanged, so "command=ledControl:red" sends "red" to
        // the legacy LED controller.
        sensorControllerFactory.legacyLedController.onLedEvent(color)
        return
    }

    /**
     * Also clears the keyboard emulator configuration set during start; emptying the list lets a
     * later start rebuild it without keeping closed controllers.
     */
    override fun closeEmbeddedServices() {
        internalSensorControllerList.forEach {
            it.close()
        }
        managerInterface?.setKeyboardEmulatorConfig(null)
        Timber.tag(Label.SENSOR.toString()).i("Internal sensor controller has stopped!")
        internalSensorControllerList.clear()
    }

    /**
     * Teardown is identical to closeEmbeddedServices.
     */
    fun destroy() {
        closeEmbeddedServices()
    }

    override suspend fun onDisplayerSensorEvent(displayerSensorEvent: DisplayerSensorEvent) {
        // A null event or an unrecognised command value returns early without using the legacy
        // path, because return is not an exception; only a throw while parsing falls through to
        // the catch.
        val deviceCommand: DeviceCommand = try {
            val command = gson.fromJson(
                displayerSensorEvent.data?.event?.toString() ?: return,
                DeviceDisplayerSensorEvent::class.java
            )
            val commandType = DeviceCommandType.values().find { it.value == command.command } ?: return
            when (commandType) {
                DeviceCommandType.PRINT ->
                    gson.fromJson(command.commandJson, PrinterDeviceCommand::class.java)
                DeviceCommandType.LED ->
                    gson.fromJson(command.commandJson, LedDeviceCommand::class.java)
                DeviceCommandType.GPIO ->
                    gson.fromJson(command.commandJson, GpioDeviceCommand::class.java)
            }
        } catch (e: Throwable) {
            // The fallback parses nothing as JSON; it hands the raw event string to the
            // regex-based handlers.
            Timber.w("Unable to parse device command! Trying to fallback to older implementations.")
            val displayerCommandJsonString = displayerSensorEvent.data?.event?.toString()
            if (!displayerCommandJsonString.isNullOrBlank()) {
                executeLegacyDeviceCommand(displayerCommandJsonString)
            }
            return
        }
        // Cancellation is rethrown so that coroutine cancellation still propagates, while any
        // other execution failure is only logged.
        try {
            executeDeviceCommand(deviceCommand)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Timber.tag(Label.SENSOR.toString()).e(e, "Unable to execute device command!")
        }
    }

    /**
     * Internal sensor events get no handling in this controller.
     */
    override suspend fun onInternalSensorEvent(internalSensorEvent: InternalSensorEvent) {
    }

    /**
     * Configurations are checked in a fixed order, and a null one skips that feature. The printer
     * is started with an empty InternalSensorConfig rather than the USB printer configuration. The
     * keyboard emulator gets no controller; its configuration goes straight to the manager.
     */
    override fun startEmbeddedServices(sensorManagerInterfaceInternal: SensorManagerInterfaceInternal) {
        managerInterface = sensorManagerInterfaceInternal
        // Lifting Controller
        sensorConfigProvider.getLiftingConfig()?.let {
            val liftingController = sensorControllerFactory.liftingController
            addAndInitController(
                internalSensorControllerList,
                liftingController,
                it
            )
        }

        // Print Controller
        sensorConfigProvider.getUsbPrinterConfig()?.let {
            val printerController = sensorControllerFactory.printerController
            addAndInitController(
                internalSensorControllerList,
                printerController,
                object : InternalSensorConfig {}
            )
        }

        // Gpio Controller
        sensorConfigProvider.getGpioConfig()?.let {
            val gpioController = sensorControllerFactory.gpioController
            addAndInitController(internalSensorControllerList, gpioController, it)
        }

        // Keyboard emulator
        sensorConfigProvider.getKeyboardEmulatorConfig()?.let {
            managerInterface?.setKeyboardEmulatorConfig(it)
        }

        // HTTP
        sensorConfigProvider.getHttpConfig()?.let {
            val httpServerController = sensorControllerFactory.httpServerController
            addAndInitController(internalSensorControllerList, httpServerController, it)
        }

        // ProDVX NFC
        sensorConfigProvider.getProDvxNfcConfig()?.let {
            addAndInitController(
                internalSensorControllerList,
                sensorControllerFactory.proDvxNfcController,
                it
            )
        }

        // MQTT-Client
        sensorConfigProvider.getMqttConfig()?.let {
            addAndInitController(
                internalSensorControllerList,
                sensorControllerFactory.mqttClientController,
                it
            )
        }

        // UDP-Server
        sensorConfigProvider.getUdpConfig()?.let {
            val udpServerController = sensorControllerFactory.udpServerController
            addAndInitController(internalSensorControllerList, udpServerController, it)
        }

        Timber.tag(Label.SENSOR.toString()).i("Internal sensor controller has started!")
    }

    /**
     * Uses the typed ledController, not the legacy one used for string commands.
     */
    override suspend fun turnLedsOff() {
        sensorControllerFactory.ledController.turnOffLeds()
    }

    companion object {
        private const val JS_COMMAND_LED = "ledControl"
    }
}
