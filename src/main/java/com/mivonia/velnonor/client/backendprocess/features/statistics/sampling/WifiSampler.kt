/*
 * Reads the RSSI of the current Wi-Fi connection through WifiManager and returns it either clamped
 * as dBm or mapped to a level from 0 to 5.
 */
package com.mivonia.velnonor.client.backendprocess.features.statistics.sampling

import android.content.Context
import android.net.wifi.WifiManager

object WifiSampler {

    fun getWifiSignalDbm(context: Context): Long {
        val applicationContext = context.applicationContext
        val wifi = applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val rssi = wifi.connectionInfo.rssi.toLong()
        return when {
            // Readings below -120 become 0, so 0 means no usable signal; readings above -20 are
            // capped at -20.
            rssi < -120 -> {
                0L
            }
            rssi > -20 -> {
                -20L
            }
            else -> {
                rssi
            }
        }
    }

    fun getWifiSignalLevel(context: Context): Long {
        val dBm = getWifiSignalDbm(context)
        // For example, -70 falls in -76 until -65 and gives level 3, while -50 gives level 5.
        // Readings from -120 to -101 reach else and give 0.
        return when (dBm) {
            0L -> 0
            in -100 until -87 -> 1
            in -87 until -76 -> 2
            in -76 until -65 -> 3
            in -65 until -54 -> 4
            in -54 until 1 -> 5
            else -> 0
        }
    }
}
