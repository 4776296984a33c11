/*
 * Carries the optional event name that the NFC controller attaches to each tag read.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.nfc.prodvx

import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.common.InternalSensorConfig

class ProDvxNfcConfig(val event: String? = null) : InternalSensorConfig
