/*
 * Applies a GpioConfig to physical pins and turns input changes into displayer events. start opens
 * every read and write pin and sets its direction, attaching a reader to each read pin; close
 * stops all readers and unexports the pins. The current config is kept so that a new start first
 * releases the old pins, and close does nothing when no config is held. The displayer callback is
 * looked up each time an event fires, so it can be registered before or after start.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.gpio

import com.mivonia.velnonor.client.backendprocess.features.sensor.ISensorManager
import com.mivonia.velnonor.client.backendprocess.features.sensor.events.JsonSensorEvent
import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.InternalSensorController
import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.common.InternalSensorConfig
import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.gpio.config.GpioConfig
import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.gpio.config.OpenForRead
import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.gpio.config.OpenForWrite

import info.velnonor.log.Label

import timber.log.Timber

class GpioController(
    private val gpio: Gpio
) : InternalSensorController {

    /**
     * Set only after start has configured every pin; close resets it to null.
     */
    private var gpioConfig: GpioConfig? = null
    private var onSendEventToDisplayer: ((JsonSensorEvent) -> Unit)? = null

    private fun configureReaders(readerConfigs: List<OpenForRead>) {
        readerConfigs.forEach { readerConfig ->
            Timber.tag(Label.SENSOR.toString()).d("Setting gpio pin (${readerConfig.pin}) for reading!")
            gpio.openPin(readerConfig.pin)
            gpio.setDirection(readerConfig.pin, Direction.IN)
            // Signal.ON yields highEvent and Signal.OFF yields lowEvent; each event increments the
            // global event counter and is forwarded only if a displayer callback has been
            // registered.
            gpio.startReadingPin(readerConfig.pin) { signal ->
                val event = when (signal) {
                    Signal.ON -> readerConfig.highEvent
                    Signal.OFF -> readerConfig.lowEvent
                }
                Timber.tag(Label.SENSOR.toString())
                    .d("Reading event received from ${readerConfig.pin}, event: $event.")
                ISensorManager.numberOfSensorEvents++
                onSendEventToDisplayer?.invoke(JsonSensorEvent(event = event))
            }
        }
    }

    private fun configureWriters(writerConfigs: List<OpenForWrite>) {
        writerConfigs.forEach { writerConfig ->
            Timber.tag(Label.SENSOR.toString())
                .d("Setting gpio pin (${writerConfig.pin}) for writing!")
            gpio.openPin(writerConfig.pin)
            gpio.setDirection(writerConfig.pin, Direction.OUT)
        }
    }

    override fun close() {
        Timber.tag(Label.SENSOR.toString())
            .d("Removing config from GpioManager…")
        gpioConfig?.let { config ->
            gpio.stopReadingAll()
            // Only pins whose value file can still be read are unexported.
            config.openForRead.forEach { reader ->
                if (gpio.isPinOpen(reader.pin)) gpio.closePin(reader.pin)
            }
            config.openForWrite.forEach { writer ->
                if (gpio.isPinOpen(writer.pin)) gpio.closePin(writer.pin)
            }
            gpioConfig = null
            Timber.tag(Label.SENSOR.toString())
                .d("Config removed from GpioManager!")
        }
    }

    override fun onSendEventToDisplayer(onEvent: (JsonSensorEvent) -> Unit) {
        onSendEventToDisplayer = onEvent
    }

    /**
     * Throws ClassCastException if config is not a GpioConfig.
     */
    override fun start(config: InternalSensorConfig) {
        (config as GpioConfig).also {
            Timber.tag(Label.SENSOR.toString()).d("GpioManager start with config: $it")
            if (gpioConfig != null) {
                Timber.tag(Label.SENSOR.toString())
                    .d("GpioManager already has a config removing old config first!")
                // Releasing the previous config first stops its readers and unexports its pins
                // before the new pins are set up.
                close()
            }
            configureReaders(it.openForRead)
            configureWriters(it.openForWrite)
            gpioConfig = it
            Timber.tag(Label.SENSOR.toString()).d("Gpio config set for GpioManager!")
        }
    }

    /**
     * The result is only logged; the pin is not checked against openForWrite.
     */
    fun writeToPin(pinNumber: Int, signal: Signal) {
        if (gpio.writeToPin(pinNumber, signal)) {
            Timber.tag(Label.SENSOR.toString())
                .d("${signal.value} is sent on pin $pinNumber.")
        } else {
            Timber.tag(Label.SENSOR.toString())
                .w("Unable to send ${signal.value} on pin $pinNumber.")
        }
    }
}
