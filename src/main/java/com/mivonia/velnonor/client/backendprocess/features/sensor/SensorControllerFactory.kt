/*
 * Builds the sensor and embedded-service controllers from the dependencies injected into this
 * factory. The two LED controllers are lazy, so each is created on first access and the same
 * instance is returned afterwards. Every other property is a getter that constructs a new
 * controller on each read, so a caller that needs one instance must keep the object it got. The
 * embedded services controller receives this factory itself, which lets it reach the other
 * controllers.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor

import android.content.Context

import com.google.gson.Gson
import com.mivonia.velnonor.client.backendprocess.common.di.ServiceScope
import com.mivonia.velnonor.client.backendprocess.features.sensor.configuration.SensorConfigProvider
import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.external.ISensorController
import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.external.SensorController
import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.EmbeddedServicesController
import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.IEmbeddedServicesController
import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.gpio.Gpio
import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.gpio.GpioController
import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.http.HttpServerController
import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.led.LedController
import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.led.executor.LedCommandExecutorProvider
import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.led.legacy.LedControlProcessorFactory
import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.led.legacy.LedEventParser
import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.led.legacy.LegacyLedController
import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.lifting.LiftingController
import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.mqtt.MqttClientController
import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.mqtt.status.MqttDeviceStatusHandler
import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.nfc.prodvx.ProDvxNfcController
import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.printer.PrinterController
import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.udp.UdpServerController
import com.mivonia.velnonor.client.backendprocess.features.sensor.read.SerialReaderFactory
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences

import info.velnonor.usb.UsbDeviceEventReceiver
import info.velnonor.usb.UsbDeviceProvider
import info.velnonor.wb_tools.ToolBox

/**
 * Each dependency goes only to the controllers that use it: gpio reaches only GpioController,
 * while gson is shared by five of them.
 */
@ServiceScope
class SensorControllerFactory(private val gpio: Gpio,
                              private val gson: Gson,
                              private val context: Context,
                              private val toolBox: ToolBox,
                              private val ledEventParser: LedEventParser,
                              private val usbDeviceProvider: UsbDeviceProvider,
                              private val serialReaderFactory: SerialReaderFactory,
                              private val sensorConfigProvider: SensorConfigProvider,
                              private val velnonorPreferences: VelnonorPreferences,
                              private val usbDeviceEventReceiver: UsbDeviceEventReceiver,
                              private val mqttDeviceStatusHandler: MqttDeviceStatusHandler,
                              private val ledCommandExecutorProvider: LedCommandExecutorProvider,
                              private val ledControlProcessorFactory: LedControlProcessorFactory
) {
    /**
     * Kotlin's default lazy is synchronized, so concurrent first reads still build only one
     * LedController.
     */
    val ledController: LedController by lazy {
        LedController(
                ledCommandExecutorProvider = ledCommandExecutorProvider
        )
    }

    /**
     * Separate from ledController and built from different dependencies, so both can exist at
     * once.
     */
    val legacyLedController: LegacyLedController by lazy {
        LegacyLedController(
                ledEventParser = ledEventParser,
                ledControlProcessorFactory = ledControlProcessorFactory
        )
    }
    /**
     * A new instance is built on every read, so state held by one embedded controller is not seen
     * through a later read.
     */
    val embeddedSensorController: IEmbeddedServicesController
            get() = EmbeddedServicesController(gson, this, sensorConfigProvider)
    /**
     * A new GpioController on each read, all wrapping the one injected gpio.
     */
    val gpioController: GpioController
            get() = GpioController(gpio)
    val httpServerController: HttpServerController
            get() = HttpServerController(gson)
    /**
     * Internal, like udpServerController, so only code in the same module can read it.
     */
    internal val liftingController: LiftingController
            get() = LiftingController(context)
    /**
     * Two reads give two MQTT client controllers that share the same preferences and status
     * handler.
     */
    val mqttClientController: MqttClientController
            get() = MqttClientController(velnonorPreferences, mqttDeviceStatusHandler)
    /**
     * Shares usbDeviceEventReceiver and usbDeviceProvider with sensorController, so both
     * controllers are built around the same USB objects.
     */
    val printerController: PrinterController
            get() = PrinterController(gson, context, usbDeviceEventReceiver, usbDeviceProvider)
    val proDvxNfcController: ProDvxNfcController
            get() = ProDvxNfcController(context)
    /**
     * Exposed as ISensorController, so callers depend only on the interface while the factory
     * picks SensorController.
     */
    val sensorController: ISensorController
            get() = SensorController(gson, context, toolBox, usbDeviceProvider, serialReaderFactory, usbDeviceEventReceiver)

    /**
     * Gets gson and the same preferences object that the MQTT controller receives.
     */
    internal val udpServerController: UdpServerController
            get() = UdpServerController(gson, velnonorPreferences)
}
