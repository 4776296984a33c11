/*
 * Periodically publishes a device status snapshot over MQTT while started. start launches one
 * coroutine in the caller's scope. Each pass builds a DeviceStatus from preferences, battery,
 * WifiSampler and CrashStatReader, wraps its JSON in an MqttSensorMessage for the given topic, and
 * hands the result to the send use case. reportServerStatusChange stores the latest connection
 * flag, which the next snapshot picks up. stop clears the flag and cancels the job, so a later
 * start launches a fresh loop.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.mqtt.status

import android.content.Context
import android.os.BatteryManager

import com.google.gson.Gson
import com.mivonia.velnonor.client.backendprocess.common.di.ServiceScope
import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.mqtt.MqttSensorMessage
import com.mivonia.velnonor.client.backendprocess.features.statistics.sampling.WifiSampler
import com.mivonia.velnonor.client.backendprocess.usecase.BackendUseCaseFactory
import com.mivonia.velnonor.client.common.CrashStatReader
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences

import info.velnonor.utils.extensions.empty

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

@ServiceScope
class MqttDeviceStatusHandler(
    backendUseCaseFactory: BackendUseCaseFactory,
    private val gson: Gson,
    private val context: Context,
    private val crashStatReader: CrashStatReader,
    private val preferences: VelnonorPreferences
) {

    /**
     * Resolved on first use, so the factory is asked for the use case only once the loop actually
     * sends.
     */
    private val sendMqttMessageUseCase by lazy { backendUseCaseFactory.sendMqttMessageUseCase }

    private var isRunning: Boolean = false
    private var statusJob: Job? = null
    private var isServerConnected: Boolean = false

    private fun collectDeviceStatus(): DeviceStatus {
        return DeviceStatus(
            deviceId = preferences.deviceProperties.deviceId ?: String.empty,
            serverStatus = isServerConnected,
            battery = getBatteryLevel(),
            wifiDbm = WifiSampler.getWifiSignalDbm(context),
            wifiLevel = WifiSampler.getWifiSignalLevel(context),
            startCount = crashStatReader.getNumberOfApplicationStarts(),
            crashCount = crashStatReader.getNumberOfCrashes()
        )
    }

    /**
     * Falls back to 0 if the service lookup, cast or property read throws, so a failed read does
     * not end the status loop.
     */
    private fun getBatteryLevel(): Long {
        return runCatching {
            (context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager).getIntProperty(
                BatteryManager.BATTERY_PROPERTY_CAPACITY
            ).toLong()
        }.getOrElse { 0L }
    }

    fun reportServerStatusChange(isConnected: Boolean) {
        isServerConnected = isConnected
    }

    fun start(topic: String, coroutineScope: CoroutineScope) {
        // A second start while running is ignored, which keeps a single loop and the first topic.
        if (isRunning) return
        isRunning = true
        statusJob = coroutineScope.launch {
            while (isRunning && isActive) {
                val status = collectDeviceStatus()
                sendMqttMessageUseCase.execute(
                    params = gson.toJson(MqttSensorMessage(gson.toJson(status), topic)),
                    scope = this
                )
                // The first snapshot goes out at once, and later ones follow after each delay.
                delay(2 * 60 * 1000) // delay 2 minutes
            }
        }
    }

    fun stop() {
        isRunning = false
        statusJob?.cancel()
        statusJob = null
    }
}
