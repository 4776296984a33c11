package com.mivonia.velnonor.client.backendprocess.features.sensor.read

import com.mivonia.velnonor.client.backendprocess.features.sensor.configuration.ReadMode
import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.external.generic.GenericReaderSettings

/**
 * The generic reader takes its read mode from the caller, while the velnonor reader always uses
 * DEFAULT.
 */
class SerialReaderFactory {
    fun getGenericSerialReader(
        readMode: ReadMode,
        genericReaderSettings: List<GenericReaderSettings>
    ): GenericSerialReader = GenericSerialReader(
        readMode = readMode,
        genericReaderSettings = genericReaderSettings
    )

    fun getVelnonorSerialReader(): VelnonorSerialReader = VelnonorSerialReader(
        readMode = ReadMode.DEFAULT
    )
}
