/*
 * Drives a display through an HTTP management service on localhost, and every request carries an
 * access token. The token is read from preferences at construction and falls back to BASE_TOKEN.
 * initialize() sets the autostart system properties and registers a listener that reloads the
 * token. Each device command runs a blocking Retrofit execute() inside runCatching, so its
 * exceptions are logged through Timber and do not reach the caller.
 */
package com.mivonia.velnonor.client.backendprocess.deviceapi.prodvx

import android.content.Context
import android.os.Environment
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences
import info.velnonor.network_core.networking.NetworkCore
import info.velnonor.network_core.networking.response.NetworkResponseAdapterFactory
import info.velnonor.wb_tools.ToolBox
import retrofit2.Retrofit
import retrofit2.create
import timber.log.Timber
import retrofit2.converter.gson.GsonConverterFactory
import java.io.File
import java.io.InputStream

class ProDvxController(
    private val context: Context,
    private val velnonorPreferences: VelnonorPreferences,
    private val toolBox: ToolBox,
) {

    /**
     * This is mutable because the listener registered in initialize() replaces it, and every
     * request reads the current value.
     */
    private var token = velnonorPreferences.temporaryProperties.getProDvxToken() ?: BASE_TOKEN
    private val retrofit: Retrofit by lazy {
        val converterFactory = GsonConverterFactory.create()
        val responseAdapterFactory = NetworkResponseAdapterFactory()

        NetworkCore(converterFactory, responseAdapterFactory).run {
            createRetrofitInstance(url = BASE_URL)
            retrofitInstance
        }
    }

    /**
     * Building this at construction forces the lazy Retrofit instance at that point rather than on
     * the first request.
     */
    private val proDvxManagementApi = retrofit.create<ProDvxManagementApi>()

    fun initialize() {
        toolBox.systemPropertiesTool.run {
            setOsProperty(
                propertyName = "persist.sys.autostart.classname",
                propertyContent = "${context.packageName}.init.BootActivity",
            )

            setOsProperty(
                propertyName = "persist.sys.autostart.packagename",
                propertyContent = context.packageName,
            )
        }

        // Hide system bars on initialize
        runCatching {
            // execute() blocks the calling thread until the local service replies or the call
            // throws.
            proDvxManagementApi.hideSystemBars(token = token).execute()
        }.onFailure {
            Timber.e(it, "Failed to hide system bars on ProDvx device")
        }

        // Pick up a changed token from the preferences
        velnonorPreferences.registerListener { _, key ->
            if (key == "prodvxToken") {
                token =
                    velnonorPreferences.temporaryProperties.getProDvxToken() ?: BASE_TOKEN
            }
        }
    }

    fun setLeds(red: Int, green: Int, blue: Int) {
        val redHex = red.toHex()
        val greenHex = green.toHex()
        val blueHex = blue.toHex()
        // Example: red=255, green=0, blue=16 gives 0xFF + FF + 00 + 10 = 0xFFFF0010. Keep each
        // channel in 0..255, because toHex pads to two digits but does not clamp, so 256 would
        // yield three.
        val lrgb = "$ALPHA_CHANNEL$redHex$greenHex$blueHex"
        runCatching {
            proDvxManagementApi.setAllLeds(lrgb = lrgb, token = token).execute()
        }.onFailure {
            Timber.e(it, "Failed to set LEDs on ProDvx device")
        }
    }

    fun createPreview(): InputStream? = runCatching {
        // body() is null for an unsuccessful response, which makes the result null. The stream is
        // not closed here, so the caller owns it and must close it.
        proDvxManagementApi.getScreenShot(token = token).execute().body()?.byteStream()
    }.onFailure {
        Timber.e(it, "Failed to create preview on ProDvx device")
    }.getOrNull()

    fun changePowerState(state: Boolean) {
        runCatching {
            if (state) {
                proDvxManagementApi.wakeupDevice(token = token).execute()
            } else {
                proDvxManagementApi.sleepDevice(token = token).execute()
            }
        }.onFailure {
            Timber.e(it, "Failed to change power state on ProDvx device")
        }
    }

    fun restart() {
        runCatching {
            proDvxManagementApi.rebootDevice(token = token).execute()
        }.onFailure {
            Timber.e(it, "Failed to restart ProDvx device")
        }
    }

    fun update() {
        runCatching {
            // Installs the fixed update.apk by its path and always asks the service to launch it
            // afterwards.
            proDvxManagementApi.installFile(
                appPath = getUpdateFileLocation().absolutePath,
                runAfterInstall = true,
                token = token,
            ).execute()
        }.onFailure {
            Timber.e(it, "Failed to update ProDvx device")
        }
    }

    fun installApplication(apkFile: File): Boolean {
        return runCatching {
            // This is null when the archive cannot be parsed, which leaves runAfterInstall false.
            val packageInfo =
                context.packageManager.getPackageArchiveInfo(apkFile.absolutePath, 0)

            // Only this app's own package is launched after install. The method returns true only
            // for HTTP 200. Other codes give false, and an exception gives null and so also false.
            proDvxManagementApi.installFile(
                appPath = apkFile.absolutePath,
                runAfterInstall = packageInfo?.packageName == context.packageName,
                token = token,
            ).execute().code() == 200
        }.onFailure {
            Timber.e(it, "Failed to install application on ProDvx device")
        }.getOrNull() ?: false
    }

    private fun Int.toHex(): String = String.format("%02X", this)

    /**
     * getExternalFilesDir can return null when external storage is unavailable, and File then
     * treats the name as a relative path.
     */
    fun getUpdateFileLocation() = File(
        context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
        "update.apk",
    )

    fun getInstallApplicationFileLocation() = File(
        context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
        "app.apk",
    )

    companion object {
        private const val BASE_URL = "http://localhost:3535"
        private const val BASE_TOKEN = "YOUR_PRODVX_BASE_TOKEN"
        private const val ALPHA_CHANNEL = "0xFF"
    }
}
