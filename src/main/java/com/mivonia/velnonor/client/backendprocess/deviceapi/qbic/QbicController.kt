/*
 * Wraps a device-control HTTP service on localhost port 8080 through a Retrofit QbicApi. It covers
 * screenshots, app and firmware installs, reboot or shutdown, LED colour, volume, device info,
 * logs and the security password. Apart from getDeviceInformation, each request passes its
 * response to handleResponse, whose onSuccess lambda sets a local flag or result; when that lambda
 * does not run, the method keeps its default (null, empty string, -1 or false) or logs a warning.
 * The Retrofit instance is built when the controller is constructed, because qbicApi is created
 * eagerly from it, and Settings reuses that qbicApi. The only state shared between calls is
 * defaultDisplayId, which a failed screenshot switches from 1 to 0.
 */
package com.mivonia.velnonor.client.backendprocess.deviceapi.qbic

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.mivonia.velnonor.client.backendprocess.deviceapi.qbic.api.QbicApi
import com.mivonia.velnonor.client.backendprocess.deviceapi.qbic.api.request.LedColorRequestBody
import com.mivonia.velnonor.client.backendprocess.deviceapi.qbic.api.request.RebootRequestBody
import com.mivonia.velnonor.client.backendprocess.deviceapi.qbic.api.request.SecurityPasswordRequestBody
import com.mivonia.velnonor.client.backendprocess.deviceapi.qbic.api.request.SetValueRequestBody
import com.mivonia.velnonor.client.backendprocess.deviceapi.qbic.api.response.DeviceInfoResponseBody
import com.mivonia.velnonor.client.backendprocess.deviceapi.qbic.api.response.QbicDeviceInfo
import com.mivonia.velnonor.client.backendprocess.deviceapi.qbic.qbic.led.QbicLedType
import info.velnonor.functional.Either
import info.velnonor.functional.Failure
import info.velnonor.network_core.networking.NetworkCore
import info.velnonor.network_core.networking.response.NetworkResponseAdapterFactory
import info.velnonor.network_core.networking.response.handleResponse
import java.io.File
import java.io.InputStream
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import timber.log.Timber

class QbicController {

    companion object {
        private const val BASE_URL = "http://localhost:8080"

        private const val REBOOT_JSON_VALUE = "reboot"
        private const val SHUTDOWN_JSON_VALUE = "shutdown"

        private const val INSTALL_APP_TASK_NAME = "update_app"
        private const val UPDATE_FIRMWARE_TASK_NAME = "update_firmware"

        /**
         * Scale between the level callers use and the value the service takes: setVolume
         * multiplies by it, so level 15 sends 99.9, and getVolume divides and rounds, so a
         * reported 100 gives 15.015 and then 15.
         */
        private const val VOLUME_DIVIDER = 6.66
    }

    /**
     * Display that getScreenshot asks for. It starts at 1, and createScreenshot sets it to 0 when
     * a capture fails; nothing sets it back, so later screenshots try display 0 first.
     */
    private var defaultDisplayId = 1

    private suspend fun getScreenshot(): Bitmap? {
        return withContext(Dispatchers.IO) {
            var resBitmap: Bitmap? = null
            var response = qbicApi.createScreenshot(defaultDisplayId)

            // The result stays null both when the request fails and when BitmapFactory cannot
            // decode the bytes; use closes the body stream after decoding.
            response.handleResponse(onSuccess = { response ->
                response.body.byteStream().use { ips ->
                    resBitmap = BitmapFactory.decodeStream(ips)
                }
            })

            return@withContext resBitmap
        }
    }

    /**
     * Streams the file as a multipart part named "file" under the file's own name. The outcome is
     * only logged and nothing is returned. Unlike the other requests, this one does not switch to
     * Dispatchers.IO itself.
     */
    private suspend fun install(taskName: String, file: File) {
        var isSuccessFull = false
        val imageBodyFile = file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
        var requestBodyFileMultipartBody = MultipartBody.Part.createFormData("file", file.name, imageBodyFile)

        var response = qbicApi.installAppOrFirmware(taskName, requestBodyFileMultipartBody)

        response.handleResponse(onSuccess = {

            if (Timber.treeCount > 0) Timber.d("Application ${file.name} is installed/updated!")

            isSuccessFull = true
        })

        if(!isSuccessFull) {
            if (Timber.treeCount > 0) Timber.w("Failed to install ${file.name}!")
        }
    }

    suspend fun changeSecurityPassword(password: String) {
        withContext(Dispatchers.IO) {
            var isSuccessFull = false
            var body = SecurityPasswordRequestBody(password)

            var response = qbicApi.setSecurityPassword(body)

            response.handleResponse(onSuccess = {

                if (Timber.treeCount > 0) Timber.d("Security password changed!")

                isSuccessFull = true
            })

            if(!isSuccessFull) {
                if (Timber.treeCount > 0) Timber.w("Cannot change security password!")
            }
        }
    }

    suspend fun createScreenshot(): Bitmap? {
        // An empty screen resolution, whether from a failed request or a null value, returns null
        // before any capture is attempted.
        if (getSpecificDeviceInformation(QbicDeviceInfoKeys.SCREEN_RESOLUTION).isEmpty()) return null

        var resBitmap: Bitmap? = null

        // fall back to display 0 when the default display gives no screenshot
        withContext(Dispatchers.IO) {
            getScreenshot()?.let {
                resBitmap = it
            } ?: run {
                // If the first attempt was already on display 0, this retries that same display
                // once.
                defaultDisplayId = 0

                getScreenshot()?.let {
                    resBitmap = it
                } ?: run {
                    resBitmap = null
                }
            }

        }

        // also runs only when resBitmap is null, so the error is logged once, after both attempts
        // have failed.
        resBitmap ?: also {
            if (Timber.treeCount > 0) Timber.e("Cannot create screenshot!")
        }

        return resBitmap
    }

    suspend fun deleteSecurityPassword() {
        withContext(Dispatchers.IO) {
            var isSuccessFull = false
            var response = qbicApi.deleteSecurityPassword()

            response.handleResponse(onSuccess = {

                if (Timber.treeCount > 0) Timber.d("Security password deleted!")

                isSuccessFull = true
            })

            if(!isSuccessFull) {
                if (Timber.treeCount > 0) Timber.w("Cannot delete security password!")
            }
        }
    }

    /**
     * Runs synchronously: execute() performs the request on the caller's thread. A non-2xx
     * response and any thrown exception both become Left(ServerError). A successful response with
     * no body or no deviceInfo yields a default QbicDeviceInfo.
     */
    fun getDeviceInformation(): Either<Failure, QbicDeviceInfo> {
        try {
            val response: retrofit2.Response<DeviceInfoResponseBody> = qbicApi.getDeviceInformation().execute()

            return if(!response.isSuccessful) {
                if (Timber.treeCount > 0) Timber.w("Qbic getDeviceInformation unsuccessful! ${response.code()} ${response.message()}")
                Either.Left(Failure.ServerError)
            } else {
                val deviceInfo = response.body()?.deviceInfo ?: QbicDeviceInfo()
                Either.Right(deviceInfo)
            }

        } catch (e: Throwable) {
            return Either.Left(Failure.ServerError)
        }
    }

    suspend fun getDeviceLog(onLogReceived: suspend (InputStream) -> Unit) {
        withContext(Dispatchers.IO) {
            var isSuccessFull = false

            var response = qbicApi.getDeviceLog()

            response.handleResponse(onSuccess = { response ->

                isSuccessFull = true

                runBlocking {
                    // runBlocking lets the suspend consumer run inside the onSuccess lambda,
                    // holding the IO thread until it returns. The stream is not closed here, so
                    // closing it is left to onLogReceived.
                    onLogReceived(response.body.byteStream())
                }
            })

            if(!isSuccessFull) {
                if (Timber.treeCount > 0) Timber.w("Cannot get device log!")
            }
        }
    }

    suspend fun getSpecificDeviceInformation(key: QbicDeviceInfoKeys): String {
        return withContext(Dispatchers.IO) {

            // Stays empty when the request fails or the value is null; a non-null value of any
            // type is turned into text with toString.
            var resDeviceInformation = ""

            var response = qbicApi.getSpecificDeviceInformation(key.key)

            response.handleResponse(onSuccess = { response ->

                response.body.value?.let { value ->

                    resDeviceInformation = value.toString()

                }
            })


            return@withContext resDeviceInformation
        }
    }

    suspend fun getVolume(): Int {
        return withContext(Dispatchers.IO) {

            // -1 marks a failed request or a null value.
            var resInt = -1

            var response = qbicApi.getVolume()

            response.handleResponse(onSuccess = { response ->

                response.body.value?.let { value ->

                    resInt = try {
                        value.toString().toInt()
                    } catch (e: NumberFormatException) {
                        value.toString().toDouble().toInt()
                    }

                    resInt = ( resInt / VOLUME_DIVIDER ).roundToInt()

                }

            })

            return@withContext resInt
        }
    }

    suspend fun installApplication(apkFile: File) {
        install(INSTALL_APP_TASK_NAME, apkFile)
    }

    suspend fun installFirmwareUpdate(updateFile: File) {
        install(UPDATE_FIRMWARE_TASK_NAME, updateFile)
    }

    suspend fun rebootDevice(shouldShutDown: Boolean = false) {
        withContext(Dispatchers.IO) {
            var isSuccessFull = false
            // false sends "reboot" and true sends "shutdown".
            var body = RebootRequestBody(
                if (!shouldShutDown) {
                    REBOOT_JSON_VALUE
                } else {
                    SHUTDOWN_JSON_VALUE
                }

            )

            var response = qbicApi.reboot(body)

            response.handleResponse(onSuccess = {

                if (Timber.treeCount > 0) Timber.d("Rebooting now!")

                isSuccessFull = true
            })

            if(!isSuccessFull) {
                if (Timber.treeCount > 0) Timber.w("Cannot reboot device!")
            }
        }
    }

    suspend fun setLedColor(ledType: QbicLedType, red: Int, green: Int, blue: Int) {
        withContext(Dispatchers.IO) {
            // The channel values are sent as given, and a failed request is not logged.
            var body = LedColorRequestBody(red,green,blue)

            var response = qbicApi.setLedColor(ledType.key, body)

            response.handleResponse(onSuccess = {

                if (Timber.treeCount > 0) Timber.d("Led color changed!")

            })
        }
    }

    suspend fun setVolume(level:Int):Boolean {
        return withContext(Dispatchers.IO) {

            var isSuccessFull = false

            // adjust level to apropriate level
            val realLevel = level * VOLUME_DIVIDER

            // realLevel is a Double, so level 10 sends 66.6. The method returns true only when
            // onSuccess ran.
            val body = SetValueRequestBody(realLevel)
            val response = qbicApi.setVolume(body)

            response.handleResponse(onSuccess = {

                if (Timber.treeCount > 0) Timber.d("Volume set to: $realLevel!")

                isSuccessFull = true
            })

            if(!isSuccessFull) {
                if (Timber.treeCount > 0) Timber.w("Cannot set Volume!")
            }

            return@withContext isSuccessFull
        }

    }

    /**
     * Built on first access, which happens during construction because qbicApi reads it.
     * createRetrofitInstance must run before retrofitInstance is read.
     */
    private val retrofit: Retrofit by lazy {
        val converterFactory = GsonConverterFactory.create()
        val adapterFactory = NetworkResponseAdapterFactory()
        NetworkCore(converterFactory, adapterFactory).let {
            it.createRetrofitInstance(BASE_URL)
            it.retrofitInstance
        }
    }
    /**
     * Initialised when the controller is constructed, so each QbicController creates its own
     * Retrofit instance.
     */
    private val qbicApi : QbicApi = retrofit.create(QbicApi::class.java)
    /**
     * Created on first use and shares this controller's qbicApi.
     */
    val settings : Settings by lazy { Settings(qbicApi) }
}
