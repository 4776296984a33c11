/*
 * Supplies zero-argument functions that each return one statistic as a Long when invoked. Every
 * property getter builds a new lambda on each access, so a value is read only when the caller runs
 * the function, not when the property is read. Most lambdas delegate to static readers; the rest
 * use the injected context, samplers and crash reader, which the lambdas capture. Battery and
 * used-storage reads are wrapped in runCatching and fall back to 0 when they fail.
 */
package com.mivonia.velnonor.client.backendprocess.features.statistics.sampling

import android.content.Context
import android.os.BatteryManager
import com.mivonia.utils.hardware.Storage
import com.mivonia.utils.hardware.statistics.CpuStatReader
import com.mivonia.utils.hardware.statistics.MemoryStatReader
import com.mivonia.utils.hardware.statistics.NetworkTrafficStatReader
import com.mivonia.utils.hardware.statistics.UserInteractionStatReader
import com.mivonia.utils.tools.enums.FileSizeUnit
import com.mivonia.utils.tools.types.StorageSize
import com.mivonia.velnonor.client.common.CrashStatReader
import com.mivonia.velnonor.client.backendprocess.features.sensor.ISensorManager
import info.velnonor.log.Logging
import info.velnonor.sync.TimeSyncController

/**
 * Creates the sampling functions that gather the statistics values.
 */
class SamplingFunctionFactory(
    private val context: Context,
    private val fpsSampler: FpsSampler,
    private val crashStatReader: CrashStatReader,
    private val internetConnectionSampler: InternetConnectionSampler
) {

    /**
     * Typed Long? so that a null from the CPU reader reaches the caller unchanged; the CPU usage
     * and temperature functions below behave the same way.
     */
    val numberOfThreadsSamplingFunction: () -> Long?
        get() = {
            CpuStatReader.getNumberOfThreadsStartedByApp()
        }

    val cpuSamplingFunction: () -> Long?
        get() = {
            CpuStatReader.getCpuUsage()
        }

    val cpuTemperatureSamplingFunction: () -> Long?
        get() = {
            CpuStatReader.getCpuTemperature()
        }

    /**
     * The reader's count is converted with toLong to fit the Long result. The other
     * crashStatReader functions below do the same.
     */
    val aNRsSamplingFunction: () -> Long
        get() = {
            crashStatReader.getNumberOfANRs().toLong()
        }

    /**
     * Never returns a value outside 0..100; both a thrown exception and an out-of-range reading
     * yield 0.
     */
    val batterySamplingFunction: () -> Long
        get() = {
            var batteryLevel = 0L
            runCatching {
                // If the service lookup, the cast or the property read throws, runCatching
                // swallows it and batteryLevel keeps its initial 0.
                val bm = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
                batteryLevel = bm.getLongProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
            }

            if (batteryLevel in 0..100) {
                batteryLevel
            } else {
                0
            }
        }

    val crashCountSamplingFunction: () -> Long
        get() = {
            crashStatReader.getNumberOfCrashes().toLong()
        }

    val errorDialogsSamplingFunction: () -> Long
        get() = {
            crashStatReader.getNumberOfErrorDialogs().toLong()
        }

    /**
     * Returns whatever fpsSampler last stored at the moment of invocation; this function triggers
     * no new measurement.
     */
    val fpsSamplingFunction: () -> Long
        get() = {
            fpsSampler.lastMeasuredFps
        }

    /**
     * Maps the availability flag to 1 when a connection is available and 0 when it is not.
     */
    val internetConnectionSamplingFunction: () -> Long
        get() = {
            if (internetConnectionSampler.isInternetConnectionAvailable) {
                1L
            } else {
                0L
            }
        }

    val logErrorNumberSamplingFunction: () -> Long
        get() = {
            Logging.numberOfErrorLogs
        }

    val logInfoNumberSamplingFunction: () -> Long
        get() = {
            Logging.numberOfInfoLogs
        }

    val logWarnNumberSamplingFunction: () -> Long
        get() = {
            Logging.numberOfWarnLogs
        }

    val netAppRxSamplingFunction: () -> Long
        get() = {
            NetworkTrafficStatReader.getAppRx()
        }

    val netAppTxSamplingFunction: () -> Long
        get() = {
            NetworkTrafficStatReader.getAppTx()
        }

    val netSysRxSamplingFunction: () -> Long
        get() = {
            NetworkTrafficStatReader.getSystemRx()
        }

    val netSysTxSamplingFunction: () -> Long
        get() = {
            NetworkTrafficStatReader.getSystemTx()
        }

    val processNotFoundSamplingFunction: () -> Long
        get() = {
            crashStatReader.getNumberOfProcessNotFounds().toLong()
        }

    val sensorEventCountSamplingFunction: () -> Long
        get() = {
            ISensorManager.Companion.numberOfSensorEvents
        }

    val serverPingSamplingFunction: () -> Long
        get() = {
            TimeSyncController.serverPing
        }

    val startupCountSamplingFunction: () -> Long
        get() = {
            crashStatReader.getNumberOfApplicationStarts().toLong()
        }

    val usedMemoryBySystemSamplingFunction: () -> Long
        get() = {
            MemoryStatReader.getUsedMemoryBySystemInBytes(context)
        }

    val usedMemoryByAppSamplingFunction: () -> Long
        get() = {
            MemoryStatReader.getUsedMemoryByApp(context)
        }

    val usedStorageSamplingFunction: () -> Long
        get() = {
            runCatching {
                // Used size of the user directory path, measured in bytes via FileSizeUnit.B.
                StorageSize(Storage.getUserDirectoryPath()).getUsedSize(FileSizeUnit.B)
            }
                .getOrElse {
                    // Any failure while resolving the path or measuring it reports 0 bytes rather
                    // than propagating the exception.
                    0
                }
        }

    val userInteractionCountSamplingFunction: () -> Long
        get() = {
            UserInteractionStatReader.getUserInteractionCount().toLong()
        }

    val webViewCrashesSamplingFunction: () -> Long
        get() = {
            crashStatReader.getNumberOfWebViewCrashes().toLong()
        }

    /**
     * Passes the captured context to WifiSampler each time the function runs. The signal-level
     * function below does the same.
     */
    val wifiSignalDbmSamplingFunction: () -> Long
        get() = {
            WifiSampler.getWifiSignalDbm(context)
        }

    val wifiSignalLevelSamplingFunction: () -> Long
        get() = {
            WifiSampler.getWifiSignalLevel(context)
        }
}
