/*
 * Builds one DeviceInfo snapshot for the device by reading system services, network interfaces,
 * storage mounts, displays, the WebView provider, EGL/GLES and shared preferences.
 * collectDeviceInfo is the only public entry point; it fills the general, metrics and other
 * sections in a fixed order and then attaches the caller's state. Some readers poll with
 * suspending delays until a value appears, so one call can take tens of seconds and must run from
 * a coroutine. Most readers turn failures into null or empty values, so a snapshot is still
 * returned when a source is unavailable.
 */
package com.mivonia.velnonor.client.backendprocess.deviceapi.base

import android.annotation.SuppressLint
import android.content.Context
import android.hardware.display.DisplayManager
import android.net.wifi.WifiManager
import android.opengl.EGL14
import android.opengl.EGLConfig
import android.opengl.GLES20
import android.os.Build
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.Display

import com.mivonia.utils.hardware.Screen
import com.mivonia.utils.hardware.Storage
import com.mivonia.utils.hardware.statistics.CpuStatReader
import com.mivonia.utils.hardware.statistics.MemoryStatReader
import com.mivonia.utils.tools.enums.FileSizeUnit
import com.mivonia.utils.tools.types.StorageSize
import com.mivonia.velnonor.client.R
import com.mivonia.velnonor.client.backendprocess.features.deviceinfo.data.DeviceInfo
import com.mivonia.velnonor.client.backendprocess.features.deviceinfo.data.general.GeneralInfo
import com.mivonia.velnonor.client.backendprocess.features.deviceinfo.data.metrics.CpuData
import com.mivonia.velnonor.client.backendprocess.features.deviceinfo.data.metrics.MetricsInfo
import com.mivonia.velnonor.client.backendprocess.features.deviceinfo.data.metrics.NetworkData
import com.mivonia.velnonor.client.backendprocess.features.deviceinfo.data.metrics.ScreenData
import com.mivonia.velnonor.client.backendprocess.features.deviceinfo.data.metrics.StorageData
import com.mivonia.velnonor.client.backendprocess.features.deviceinfo.data.other.OtherInfo
import com.mivonia.velnonor.client.backendprocess.features.lock.step.webview.WebViewType
import com.mivonia.velnonor.client.backendprocess.features.state.DeviceState
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences

import info.velnonor.sync.TimeSyncController
import info.velnonor.utils.extensions.empty
import info.velnonor.utils.extensions.isApplicationLocked

import java.io.File
import java.net.Inet4Address
import java.net.InetAddress
import java.net.NetworkInterface
import java.util.Collections

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

import androidx.webkit.WebViewCompat

/**
 * Holds the context, preferences and time-sync controller that the private readers use while
 * building the snapshot.
 */
class DeviceInfoCollector(
    private val context: Context, private val preferences: VelnonorPreferences,
    private val timeSyncController: TimeSyncController,
) {
    /**
     * Writes each byte as two uppercase hex digits with no separators; for example, bytes 0x0A and
     * 0xFF give "0AFF". A null array, as for interfaces without a hardware address, gives an empty
     * string.
     */
    private fun createMacAddress(mac: ByteArray?): String {
        val sb = java.lang.StringBuilder()
        mac?.forEach { b ->
            val hex = String.format("%02X", b)
            sb.append(hex)
        } ?: return String.empty
        return sb.toString().uppercase()
    }

    /**
     * Reads the BSSID of the current Wi-Fi connection and uppercases it. Any exception, including
     * a null BSSID, becomes null.
     */
    private fun fetchBssid(): String? {
        val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        return kotlin.runCatching { wifiManager.connectionInfo.bssid.uppercase() }.getOrElse { null }
    }

    /**
     * Returns the first interface, in enumeration order, that matches the predicate, or null if
     * none matches.
     */
    private fun findNetworkInterfaceBy(predicate: (NetworkInterface) -> Boolean): NetworkInterface? {
        val en = NetworkInterface.getNetworkInterfaces()
        while (en.hasMoreElements()) {
            val intf: NetworkInterface = en.nextElement()
            if (predicate(intf)) return intf
        }
        return null
    }

    /**
     * Polls once per second, at most 30 times, for the startup time from the time-sync controller,
     * so it waits about 30 seconds at worst. If the value is still 0, the current wall-clock time
     * is used instead.
     */
    private suspend fun getDeviceStartTime(): Long {
        var iterations = 0;

        while (timeSyncController.startUpTime == 0L && iterations < 30) {
            delay(1000)
            ++iterations
        }
        return timeSyncController.startUpTime.takeIf { time -> time != 0L } ?: System.currentTimeMillis()
    }

    /**
     * Makes a throwaway EGL context current on a 1x1 pbuffer surface, because glGetString only
     * returns data while a GL context is current. The result is "vendor renderer", and a null part
     * appears as the text null. Any exception, including the non-null assertion on the chosen
     * config, yields null.
     */
    private fun getGpuInfo(): String? {
        return kotlin.runCatching {
            val display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY)
            val version = IntArray(2)
            EGL14.eglInitialize(display, version, 0, version, 1)
            val configAttributes = intArrayOf(EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8, EGL14.EGL_ALPHA_SIZE, 8, EGL14.EGL_DEPTH_SIZE, 0, EGL14.EGL_STENCIL_SIZE, 0, EGL14.EGL_NONE)
            val configs = arrayOfNulls<EGLConfig>(1)
            val numConfigs = IntArray(1)
            EGL14.eglChooseConfig(display, configAttributes, 0, configs, 0, configs.size, numConfigs, 0)
            val config = configs[0]!! // This will throw RuntimeException if no configs are available
            val context = EGL14.eglCreateContext(display, config, EGL14.EGL_NO_CONTEXT, intArrayOf(EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE), 0)
            // Create a pbuffer surface
            val pbufferAttributes = intArrayOf(EGL14.EGL_WIDTH, 1, EGL14.EGL_HEIGHT, 1, EGL14.EGL_NONE)
            val surface = EGL14.eglCreatePbufferSurface(display, config, pbufferAttributes, 0)
            EGL14.eglMakeCurrent(display, surface, surface, context)
            // Extract GPU information
            val renderer: String? = GLES20.glGetString(GLES20.GL_RENDERER)
            val vendor: String? = GLES20.glGetString(GLES20.GL_VENDOR)
            // Clean up
            EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT)
            EGL14.eglDestroySurface(display, surface)
            EGL14.eglDestroyContext(display, context)
            EGL14.eglTerminate(display)

            "$vendor $renderer"
        }.getOrNull() ?: return null
    }

    /**
     * Returns the platform's ANDROID_ID setting, or null if reading it throws.
     */
    @SuppressLint("HardwareIds")
    private fun getHardwareId(): String? {
        return kotlin.runCatching { Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) }.getOrNull()
    }

    /**
     * Scans every address and keeps the last non-loopback IPv4 one, so IPv6 and loopback addresses
     * are ignored. The result is empty if there is no such address.
     */
    private fun getIpAddressFromInterface(networkInterface: NetworkInterface): String {
        val enumIpAddr = networkInterface.inetAddresses
        var ip: String = String.empty
        while (enumIpAddr.hasMoreElements()) {
            val inetAddress: InetAddress = enumIpAddr.nextElement()
            if (!inetAddress.isLoopbackAddress && inetAddress is Inet4Address) {
                ip = inetAddress.hostAddress ?: String.empty
            }
        }

        return ip
    }

    /**
     * Runs on the IO dispatcher because interface enumeration and the wait before it are blocking
     * or slow.
     */
    private suspend fun getNetworkInformationList(): List<NetworkData> = withContext(Dispatchers.IO) {
        waitForNetworkInterfaces()

        val dataList = ArrayList<NetworkData>()
        val en = NetworkInterface.getNetworkInterfaces()
        for (intf: NetworkInterface in Collections.list(en)) {
            // An interface whose display name contains "eth" is labelled Ethernet, and every other
            // interface is labelled "wlan". A BSSID is looked up only for interfaces labelled
            // "wlan".
            val name = if (intf.displayName.contains(ETHERNET_NAME)) ETHERNET_NAME else WIFI_NAME

            val mac: String = createMacAddress(intf.hardwareAddress)
            val ip = getIpAddressFromInterface(intf)
            val bssid = if (name == WIFI_NAME) fetchBssid() else null
            // Interfaces without a usable IPv4 address are left out, so down or IPv6-only
            // interfaces do not appear.
            if (ip.isNotEmpty()) {
                dataList.add(NetworkData(ip, mac, name, intf.name, bssid))
            }

        }
        return@withContext dataList
    }

    /**
     * Lists every display with its real pixel size, for example "1920x1080", its density and
     * whether it is anything other than off.
     */
    private fun getScreensList(): List<ScreenData> {
        val list = ArrayList<ScreenData>()
        val displayManager = context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
        displayManager.displays.forEach { display ->
            val metrics = DisplayMetrics()
            display.getRealMetrics(metrics)
            val resolution = "${metrics.widthPixels}x${metrics.heightPixels}"
            list.add(
                ScreenData(
                    display.name,
                    resolution,
                    metrics.density,
                    display.state != Display.STATE_OFF
                )
            )
        }
        return list
    }

    /**
     * The app's own files directory is added under "internal" and replaces any mount with that
     * key. Mounts for which StorageSize throws IllegalArgumentException are skipped, and capacity
     * is recorded in bytes.
     */
    @Suppress("DEPRECATION")
    private fun getStorageList(): List<StorageData> {
        val list = ArrayList<StorageData>()
        val mountedLocations = Storage.getAllStorageLocations().toMutableMap()
        mountedLocations[INTERNAL_STORAGE_TYPE] = context.filesDir.absolutePath
        for (mountedLocation in mountedLocations.entries) {
            val data = StorageData()
            data.appStorage = (mountedLocation.key == INTERNAL_STORAGE_TYPE)
            data.type = mountedLocation.key
            data.mount = mountedLocation.value
            try {
                val storageSize = StorageSize(mountedLocation.value)
                data.capacity = storageSize.getTotalSize(FileSizeUnit.B)
            } catch (e: IllegalArgumentException) {
                continue
            }
            list.add(data)
        }

        return list.toList()
    }

    /**
     * Re-reads the stored WebView resolution once per second, at most 30 times. A null result
     * makes the caller fall back to the native screen size.
     */
    private suspend fun getWebViewResolution(): String? {
        var iterations = 0
        var webViewResolution: String? = null

        while (webViewResolution == null && iterations < 30) {
            webViewResolution = preferences.deviceProperties.webViewResolution
            if (webViewResolution == null) {
                delay(1000)
                ++iterations
            }
        }

        return webViewResolution
    }

    /**
     * Maps the current WebView provider package to one of three known types. An unknown or missing
     * provider gives an empty name.
     */
    @Suppress("DEPRECATION")
    private fun getWebViewType(): String {

        val app = when (WebViewCompat.getCurrentWebViewPackage(context)?.packageName) {
            WebViewType.CHROME.packageName -> WebViewType.CHROME
            WebViewType.GOOGLE_SYSTEM_WEB_VIEW.packageName -> WebViewType.GOOGLE_SYSTEM_WEB_VIEW
            WebViewType.SYSTEM_WEB_VIEW.packageName -> WebViewType.SYSTEM_WEB_VIEW
            else -> null
        }
        return app?.appName ?: String.empty
    }

    private fun getWebViewVersionName(): String = WebViewCompat.getCurrentWebViewPackage(context)?.versionName ?: String.empty

    /**
     * Strips the quotes the platform puts around the SSID. The platform's placeholder for an
     * unavailable SSID contains "unknown ssid", and that case becomes null.
     */
    private fun getWifiSSID(): String? {
        val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val ssid = wifiManager.connectionInfo.ssid
        val result = ssid.replace("\"", "")
        return if (result.contains(UNKNOWN_SSID)) null else result
    }

    /**
     * Waits for an Ethernet interface that is up, or failing that a "wlan" one that is up, before
     * networks are listed. It makes at most 31 checks 100 ms apart, about 3.1 seconds, and then
     * returns even if neither interface is found.
     */
    private suspend fun waitForNetworkInterfaces() {
        val targetInterface = "wlan"
        var iterations = 0
        var found = false

        while (!found && iterations <= 30) {
            val intf = findNetworkInterfaceBy { it.name.contains("eth") }
            found = if (intf == null || !intf.isUp) {
                val wlan = findNetworkInterfaceBy { it.name.contains(targetInterface) }
                wlan != null && wlan.isUp
            } else {
                true
            }
            if (found) break
            iterations++
            delay(100)
        }
    }

    /**
     * The steps run in sequence, so the waits add up: up to about 30 s for the WebView resolution,
     * 3.1 s for interfaces and 30 s for the start time.
     */
    suspend fun collectDeviceInfo(isRooted: Boolean, deviceState: DeviceState): DeviceInfo {

        val deviceInfo = DeviceInfo()

        val generalInfo = GeneralInfo()
        generalInfo.version = "5.0.96"
        generalInfo.osVersion = "Android ${Build.VERSION.RELEASE} (API ${Build.VERSION.SDK_INT})"
        generalInfo.model = "${Build.MANUFACTURER} ${Build.MODEL}"
        generalInfo.firmwareVersion = "25"
        generalInfo.platform = PLATFORM
        val size = Screen.getNativeScreenSize(context)
        generalInfo.nativeResolution = "${size.x}x${size.y}"
        // Uses the native resolution when no WebView resolution was stored within the polling
        // window.
        generalInfo.webResolution = getWebViewResolution() ?: "${size.x}x${size.y}"
        generalInfo.wifiSSID = getWifiSSID()
        generalInfo.hardwareId = getHardwareId()

        deviceInfo.general = generalInfo

        val metricsInfo = MetricsInfo()
        val cpuData = CpuData()
        cpuData.cores = CpuStatReader.getTotalCpuCores()
        cpuData.description = CpuStatReader.getCpuDescription()
        cpuData.threads = CpuStatReader.getTotalCpuCores()
        metricsInfo.cpuData = cpuData
        metricsInfo.maxMemory = MemoryStatReader.getTotalMemoryInBytes(context)
        metricsInfo.networkList = getNetworkInformationList().toList()
        metricsInfo.storageList = getStorageList()
        metricsInfo.screensList = getScreensList()

        deviceInfo.metrics = metricsInfo

        val otherInfo = OtherInfo()
        otherInfo.brand = context.getString(R.string.app_name)
        // Joins the provider type and version with a slash, so when both are unknown the value is
        // just "/".
        otherInfo.webViewVersion = getWebViewType() + "/" + getWebViewVersionName()
        otherInfo.gpuInfo = getGpuInfo()
        otherInfo.lastStartTime = getDeviceStartTime()
        otherInfo.locked = context.isApplicationLocked()
        otherInfo.rooted = isRooted
        // Marks the device as updatable only when an update package is present in the app's files
        // directory.
        otherInfo.updatable = File(context.filesDir, UPDATE_FILE).exists()
        otherInfo.debug = false
        // API levels up to R (30) are reported as supported, and anything newer as unsupported.
        otherInfo.firmwareStatus = when {
            Build.VERSION.SDK_INT <= Build.VERSION_CODES.R -> ANDROID_VERSION_SUPPORTED
            else -> ANDROID_VERSION_UNSUPPORTED
        }
        deviceInfo.other = otherInfo

        deviceInfo.state = deviceState
        return deviceInfo
    }


    companion object {
        /**
         * ETHERNET_NAME and WIFI_NAME serve both as name-matching substrings and as the labels
         * stored in NetworkData.
         */
        private const val ETHERNET_NAME = "eth"
        private const val WIFI_NAME = "wlan"
        private const val UPDATE_FILE = "update.apk"
        private const val INTERNAL_STORAGE_TYPE = "internal"
        private const val PLATFORM = "Android"
        private const val UNKNOWN_SSID = "unknown ssid"
        private const val ANDROID_VERSION_SUPPORTED = "SUPPORTED"
        private const val ANDROID_VERSION_UNSUPPORTED = "UNSUPPORTED"
    }
}
