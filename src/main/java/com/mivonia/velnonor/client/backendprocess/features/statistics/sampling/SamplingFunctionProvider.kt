/*
 * Maps each StatisticType to a sampling function taken from the factory, or to null where no
 * sampler exists for that type. StatisticsSamplerFactory looks functions up here, and a null
 * result makes it skip the statistic. The map is built once, at construction, so each factory
 * property is read a single time per provider instance.
 */
package com.mivonia.velnonor.client.backendprocess.features.statistics.sampling

import com.mivonia.velnonor.client.backendprocess.features.statistics.data.StatisticType
import com.mivonia.velnonor.client.backendprocess.features.statistics.data.StatisticType.*

class SamplingFunctionProvider(
    samplingFunctionFactory: SamplingFunctionFactory
) {

    // The value type is a nullable function, so the null entries are legal. Types that are not
    // listed here behave the same as those mapped to null.
    private val samplingFunctionMap = mapOf(
        CPU to samplingFunctionFactory.cpuSamplingFunction,
        CPU_LOAD_1 to null,
        CPU_LOAD_5 to null,
        CPU_TEMP to samplingFunctionFactory.cpuTemperatureSamplingFunction,
        NUMBER_OF_THREADS to samplingFunctionFactory.numberOfThreadsSamplingFunction,
        NUMBER_OF_PROCESSES to null,
        USED_SYS_MEM to samplingFunctionFactory.usedMemoryBySystemSamplingFunction,
        USED_VM_MEM to null,
        USED_APP_MEM to samplingFunctionFactory.usedMemoryByAppSamplingFunction,
        USED_STORAGE to samplingFunctionFactory.usedStorageSamplingFunction,
        NET_APP_RX to samplingFunctionFactory.netAppRxSamplingFunction,
        NET_APP_TX to samplingFunctionFactory.netAppTxSamplingFunction,
        NET_SYS_RX to samplingFunctionFactory.netSysRxSamplingFunction,
        NET_SYS_TX to samplingFunctionFactory.netSysTxSamplingFunction,
        REQ_COUNT to null,
        FILE_COUNT to null,
        U_FILE_COUNT to null,
        LOG_ERROR to samplingFunctionFactory.logErrorNumberSamplingFunction,
        LOG_WARN to samplingFunctionFactory.logWarnNumberSamplingFunction,
        LOG_INFO to samplingFunctionFactory.logInfoNumberSamplingFunction,
        SENSOR_EVENT_COUNT to samplingFunctionFactory.sensorEventCountSamplingFunction,
        USER_INTERACTION_COUNT to samplingFunctionFactory.userInteractionCountSamplingFunction,
        SERVER_AVG_REQ to null,
        SERVER_PING to samplingFunctionFactory.serverPingSamplingFunction,
        GC_COUNT to null,
        GC_RUN_AVG to null,
        FPS to samplingFunctionFactory.fpsSamplingFunction,
        CRASH_COUNT to samplingFunctionFactory.crashCountSamplingFunction,
        WEB_VIEW_CRASH_COUNT to samplingFunctionFactory.webViewCrashesSamplingFunction,
        ANR_COUNT to samplingFunctionFactory.aNRsSamplingFunction,
        SYSTEM_ERROR_COUNT to samplingFunctionFactory.errorDialogsSamplingFunction,
        FRONTEND_PROCESS_CRASH_COUNT to samplingFunctionFactory.processNotFoundSamplingFunction,
        STARTUP_COUNT to samplingFunctionFactory.startupCountSamplingFunction,
        WIFI_SIGNAL_DBM to samplingFunctionFactory.wifiSignalDbmSamplingFunction,
        WIFI_SIGNAL_LEVEL to samplingFunctionFactory.wifiSignalLevelSamplingFunction,
        BATTERY to samplingFunctionFactory.batterySamplingFunction,
        NET_INTERNET_CONNECTION to samplingFunctionFactory.internetConnectionSamplingFunction
    )

    // Returns null both for types mapped to null and for types missing from the map, and callers
    // cannot tell these two cases apart.
    fun getSamplingFunctionByStatisticsName(statisticsName: StatisticType): (() -> Long?)? =
        samplingFunctionMap[statisticsName]
}
