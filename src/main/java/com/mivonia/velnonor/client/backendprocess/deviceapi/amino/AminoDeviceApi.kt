/*
 * Drives a networked media device through two local channels: a bound system service, used once at
 * startup to register this app's package id, and an HTTP API reached through Retrofit for volume,
 * rotation, power, screenshots, time zone and app installs. Most calls follow one pattern: a local
 * default is set, the success lambda given to handleResponse overwrites it, and the default is
 * returned when that lambda does not run. initialize must run before the working-hours handler can
 * switch or query power, since it registers those callbacks.
 */
package com.mivonia.velnonor.client.backendprocess.deviceapi.amino

import android.content.ComponentName
import android.content.Context
import android.content.Context.BIND_AUTO_CREATE
import android.content.ServiceConnection
import android.content.Intent
import android.content.pm.PackageManager.GET_META_DATA
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.IBinder

import com.mivonia.velnonor.client.backendprocess.common.FileFactory
import com.mivonia.velnonor.client.backendprocess.common.networking.NetworkApiProvider
import com.mivonia.velnonor.client.backendprocess.deviceapi.amino.dto.ScreenStateRequestBody
import com.mivonia.velnonor.client.backendprocess.deviceapi.amino.dto.SetPropertyRequestBody
import com.mivonia.velnonor.client.backendprocess.deviceapi.amino.dto.SetRotationRequestBody
import com.mivonia.velnonor.client.backendprocess.deviceapi.amino.dto.SetVolumeRequestBody
import com.mivonia.velnonor.client.backendprocess.deviceapi.base.BaseDeviceApi
import com.mivonia.velnonor.client.backendprocess.deviceapi.base.DeviceInfoCollector
import com.mivonia.velnonor.client.backendprocess.deviceapi.base.ScreenshotProvider
import com.mivonia.velnonor.client.backendprocess.features.update.UpdateControllerHolder
import com.mivonia.velnonor.client.backendprocess.features.update.UpdateFailureHandler
import com.mivonia.velnonor.client.backendprocess.features.workinghours.WorkingHoursHandler
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences

import info.velnonor.network_core.networking.NetworkCore
import info.velnonor.network_core.networking.response.NetworkResponseAdapterFactory
import info.velnonor.network_core.networking.response.handleResponse
import info.velnonor.utils.extensions.empty
import info.velnonor.wb_tools.ToolBox

import java.io.File

import kotlin.math.roundToInt

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.asRequestBody

import org.json.JSONObject

import retrofit2.create

import timber.log.Timber

import com.aminocom.device.IDeviceService
import retrofit2.converter.gson.GsonConverterFactory

class AminoDeviceApi(
    context: Context,
    toolBox: ToolBox,
    fileFactory: FileFactory,
    screenshotProvider: ScreenshotProvider,
    workingHoursHandler: WorkingHoursHandler,
    deviceInfoCollector: DeviceInfoCollector,
    velnonorPreferences: VelnonorPreferences,
) : BaseDeviceApi(
    context, toolBox, fileFactory, screenshotProvider, workingHoursHandler, deviceInfoCollector,
    velnonorPreferences
) {
    private val retrofit by lazy {
        NetworkCore(GsonConverterFactory.create(), NetworkResponseAdapterFactory())
            .apply { createRetrofitInstance(BASE_URL) }
            .retrofitInstance
    }

    /**
     * Built eagerly, so the lazy retrofit above is created while this object is constructed, not
     * on first request.
     */
    private val aminoApi = retrofit.create<AminoApi>()
    private var updateControllerHolder: UpdateControllerHolder? = null


    /**
     * One-shot connection: it writes the package id and unbinds itself right away, so the binding
     * is not held afterwards.
     */
    private val deviceServiceConnection: ServiceConnection =
        object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
                IDeviceService.Stub.asInterface(binder)
                    .setProperty("tvapp.package_id", context.packageName)

                context.unbindService(this)
            }

            override fun onServiceDisconnected(name: ComponentName?) {
                if (Timber.treeCount > 0) {
                    Timber.w("Cannot connect to Amino Device service")
                }
            }
        }


    /**
     * Binds the remote service, then hands the four power and screen functions to the
     * working-hours handler so its schedule controls the device.
     */
    override suspend fun initialize() {
        val intent = Intent()
        intent.setComponent(ComponentName(DEVICE_REMOTE_SERVICE_PACKAGE, DEVICE_REMOTE_SERVICE_CLASS))
        context.bindService(intent, deviceServiceConnection, BIND_AUTO_CREATE)

        workingHoursHandler.onChangeDevicePowerState(::changeDevicePowerState)
        workingHoursHandler.onChangeScreenPowerState(::changCecScreenPowerState)
        workingHoursHandler.onGetPowerState(::fetchDevicePowerState)
        workingHoursHandler.onGetScreenState(::fetchCecScreenPowerState)
    }

    /**
     * Only the update holder is kept; the network provider is not used here.
     */
    override fun addServices(
        updateControllerHolder: UpdateControllerHolder,
        networkApiProvider: NetworkApiProvider,
    ) {
        this.updateControllerHolder = updateControllerHolder
    }

    /**
     * Does nothing until addServices has stored a holder; a failed forced update goes to
     * UpdateFailureHandler.handleUpdateFailure.
     */
    override suspend fun update() {
        updateControllerHolder
            ?.updateController
            ?.forceUpdate()
            ?.foldLeft(UpdateFailureHandler::handleUpdateFailure)
    }

    /**
     * For a body like "key=value" the text after the first '=' is returned, and any text after a
     * second '=' is dropped; a body with no '=' throws inside runCatching and the empty string is
     * returned.
     */
    override suspend fun getTimeZone(): String {
        var timeZone = String.empty
        aminoApi.getProperty("persist.sys.timezone").handleResponse({
            runCatching {
                timeZone = it.body.string().split("=")[1]
            }
        })
        return timeZone
    }

    override suspend fun setTimeZone(timeZone: String) {
        aminoApi.setProperty(SetPropertyRequestBody(key = "persist.sys.timezone", value = timeZone))
    }

    override suspend fun restart() {
        aminoApi.reboot().handleResponse({
            if (Timber.treeCount > 0) {
                Timber.i("Restart success!")
            }
        })
    }

    override suspend fun display(on: Boolean) {
        changCecScreenPowerState(on)
    }

    /**
     * The incoming level is scaled by 6.6 and rounded, so 10 becomes 66 and 15 becomes 99.
     */
    override suspend fun setVolume(volume: Int) {
        aminoApi.setVolume(SetVolumeRequestBody(volume = (volume * 6.6).roundToInt()))
            .handleResponse({
                if (Timber.treeCount > 0) {
                    Timber.i("Volume set success!")
                }
            })
    }

    /**
     * Returns 0 when the request fails, the body is not JSON or it lacks an integer "volume".
     */
    override suspend fun getVolume(): Int {
        var level = 0
        aminoApi.getVolume().handleResponse({
            level = runCatching { JSONObject(it.body.string()).getInt("volume") }.getOrElse { 0 }
        })
        return level
    }

    override fun isWatchdogEnabled(): Boolean =
        velnonorPreferences.temporaryProperties.getWatchdogEnabled(false)

    override fun canReplaceWebView(): Boolean = false

    override fun canLock(): Boolean = false

    /**
     * Only the four right angles map to orientations 0 to 3; any other angle, such as 45 or -90,
     * falls back to 0.
     */
    override suspend fun rotate(angle: Int) {
        val screenOrientation = when (angle) {
            0 -> 0
            90 -> 1
            180 -> 2
            270 -> 3
            else -> 0
        }
        aminoApi.setRotation(SetRotationRequestBody(screenOrientation)).handleResponse({
            if (Timber.treeCount > 0) {
                Timber.i("Rotate success!")
            }
        })
    }

    /**
     * Reports the device power state from the API, not the screen state.
     */
    override suspend fun isInteractive(): Boolean = fetchDevicePowerState()


    /**
     * Two steps: a screenshot is first requested, then image 0 is downloaded and decoded only if
     * that request succeeded. A failed request or a stream BitmapFactory cannot decode gives null;
     * otherwise the bitmap is saved through the base class and the preview location path is
     * returned.
     */
    override suspend fun createPreview(isHighRes: Boolean, fallback: Boolean): String? {
        var previewWasCreate = false
        aminoApi.createScreenshot().handleResponse({
            previewWasCreate = true
        })
        var previewBitmap: Bitmap? = null
        if (previewWasCreate) {
            aminoApi.getScreenshot(0).handleResponse({
                previewBitmap = it.body.use { body -> BitmapFactory.decodeStream(body.byteStream()) }
            })
        }
        previewBitmap?.let {
            saveScreenShotBitmapToStorage(isHighRes, it)
            return fileFactory.previewSaveLocation.absolutePath
        }
        return null
    }

    /**
     * Returns false without any request when the APK cannot be parsed for its package info.
     */
    override suspend fun installApplication(apkFile: File): Boolean {
        var installSuccess = false
        val packageInfo = context.packageManager
            .getPackageArchiveInfo(apkFile.absolutePath, GET_META_DATA)
            ?: return installSuccess
        val packageName: String = packageInfo.packageName

        // A successful app-info lookup for the package name counts as already installed, which
        // makes the install request send "reinstall"; otherwise the option is empty.
        val appIsAlreadyInstalled = run {
            var installed = false
            aminoApi.getAppInfo(packageName).handleResponse({
                installed = true // On success the app was installed
            })
            installed
        }

        aminoApi.installApp(
            option = if (appIsAlreadyInstalled) "reinstall" else String.empty,
            appFile = apkFile.asRequestBody(apkFile.getMimeType().toMediaTypeOrNull()),
        ).handleResponse({
            if (Timber.treeCount > 0) {
                Timber.i("Application install successful")
            }
            installSuccess = true
        })
        return installSuccess
    }

    /**
     * True only when the JSON "status" equals "active"; a failed request or unparsable body gives
     * false.
     */
    private suspend fun fetchDevicePowerState(): Boolean {
        var power = false
        aminoApi.getPowerState().handleResponse({
            val powerStateResponse = it.body.string()
            if (Timber.treeCount > 0) {
                Timber.i("Device power state: $powerStateResponse")
            }
            power = runCatching { JSONObject(powerStateResponse).get("status") == "active" }
                .getOrElse { false }

        })
        return power
    }

    /**
     * Only a "power_status" of exactly 1 counts as on; 0, 2, a missing field or bad JSON all give
     * false.
     */
    private suspend fun fetchCecScreenPowerState(): Boolean {
        var power = false
        aminoApi.getScreenState().handleResponse({
            val state = runCatching { JSONObject(it.body.string()).getInt("power_status") }
                .getOrElse { 0 }
            power = if (state != 0 && state == 1) true else false
        })
        return power
    }

    /**
     * The response is not checked, so a failed request is not reported to the caller.
     */
    private suspend fun changCecScreenPowerState(state: Boolean) {
        aminoApi.setScreenState(ScreenStateRequestBody(powerOn = state))
    }

    /**
     * true wakes the device, false sends it to sleep; neither response is checked.
     */
    private suspend fun changeDevicePowerState(power: Boolean) {
        if (power) {
            aminoApi.wakeUpFromSleep()
        } else {
            aminoApi.goToSleep()
        }
    }

    companion object {
        private const val DEVICE_REMOTE_SERVICE_PACKAGE = "com.aminocom.device"
        private const val DEVICE_REMOTE_SERVICE_CLASS =
            "com.aminocom.device.DeviceRemoteService"
        private const val BASE_URL = " http://localhost:8090/"
    }
}
