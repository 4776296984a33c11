/*
 * Controls a local display device through two channels: a Retrofit client for the HTTP API on
 * localhost port 8080, and raw Simple IP text commands sent over a socket to port 20060. Each
 * public suspend function switches to Dispatchers.IO and then does one call. Most results are only
 * logged, so callers get no success value. The two exceptions are getLog, which hands the body
 * stream to a callback, and isInteractive, which parses the socket reply into a Boolean.
 */
package com.mivonia.velnonor.client.backendprocess.deviceapi.sony

import com.mivonia.velnonor.client.backendprocess.deviceapi.sendMessageOnSocket
import info.velnonor.network_core.networking.NetworkCore
import info.velnonor.network_core.networking.response.NetworkResponseAdapterFactory
import info.velnonor.network_core.networking.response.handleResponse
import java.io.File
import java.io.InputStream
import java.net.Socket
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.Retrofit
import timber.log.Timber
import retrofit2.converter.gson.GsonConverterFactory

class SonyController {
  /**
   * Although this is lazy, the eager sonyApi initializer below reads it, so the lazy block runs
   * while a SonyController is being constructed.
   */
  private val retrofit: Retrofit by lazy {
    NetworkCore(GsonConverterFactory.create(), NetworkResponseAdapterFactory()).apply {
      createRetrofitInstance(BASE_URL)
    }.retrofitInstance
  }

  private val sonyApi: SonyApi = retrofit.create(SonyApi::class.java)

  /**
   * Any Throwable from the socket send is logged and swallowed. Callers such as changeDisplayState
   * and toggleDisplayState therefore return normally even when port 20060 does not answer.
   */
  private suspend fun callSimpleIpProtocolApi(commandString: String) {
    try {
      val socket = Socket()
      socket.sendMessageOnSocket(commandString, port = 20060)
    } catch (t: Throwable) {
      Timber.e("Unable to call Sony Simple IP host. Enable it in the Pro settings!")
    }
  }

  /**
   * Sends the command built by createDisplayCommand. No reply is read, so the caller cannot tell
   * whether the state changed.
   */
  suspend fun changeDisplayState(enabled: Boolean) {
    withContext(Dispatchers.IO) {
      callSimpleIpProtocolApi(createDisplayCommand(enabled = enabled))
    }
  }

  suspend fun checkUpdate() {
    withContext(Dispatchers.IO) {
      sonyApi.checkUpdate().handleResponse(
        onSuccess = {
          Timber.d("Update found!")
        },
        onApiError = {
          Timber.d("Update not found!")
        }
      )
    }
  }

  suspend fun getLog(onLogReceived: (InputStream) -> Unit) {
    withContext(Dispatchers.IO) {
      var isSuccessFul = false
      // isSuccessFul is set only inside onSuccess, so the warning below covers every outcome where
      // that callback did not run. onLogReceived receives the raw body stream and runs on the IO
      // dispatcher.
      sonyApi.getLog().handleResponse(onSuccess = {
        Timber.d("Log download success!")
        isSuccessFul = true
        onLogReceived(it.body.byteStream())
      })

      if (!isSuccessFul) {
        Timber.w("Cannot get log from Sony API!")
      }
    }
  }

  suspend fun installApk(apkFile: File) {
    withContext(Dispatchers.IO) {
      // Sends the file as a multipart part named "file" that carries the file's own name.
      val filePart = MultipartBody.Part.createFormData(
        name = "file",
        filename = apkFile.name,
        body = apkFile.asRequestBody("multipart/form-data".toMediaTypeOrNull())
      )

      sonyApi.installApk(filePart).handleResponse(
        onSuccess = {
          Timber.d("Application successfully installed!")
        },
        onApiError = {
          Timber.w("ApiError: ${it.code} ${it.body.message}")
        }
      )
    }
  }

  /**
   * Sends the PMUT state query on port 20060 and hands the raw reply string to the private
   * isInteractive overload for parsing.
   */
  suspend fun isInteractive(): Boolean = withContext(Dispatchers.IO) {
    val request = Socket().sendMessageOnSocket(
      GET_DISPLAY_STATE_COMMAND,
      port = 20060
    )
    return@withContext isInteractive(request)
  }

  suspend fun rebootDevice() {
    withContext(Dispatchers.IO) {
      sonyApi.reboot().handleResponse(onSuccess = {
        Timber.d("Reboot success!: ${it.body}")
      })
    }
  }

  suspend fun setBrightness(brightness: Int) {
    withContext(Dispatchers.IO) {
      val requestBody = SetSettingsValueRequestBody(brightness)
      // The flag stays false unless onSuccess runs, so the fallback log line below covers every
      // non-success outcome.
      var isSuccessFull = false

      sonyApi.brightness(
        settingsValueRequestBody = requestBody
      ).handleResponse(
        onSuccess = {
          Timber.d("Brightness is set to $brightness.")
          isSuccessFull = true
        }
      )

      if (!isSuccessFull) {
        Timber.d("Unable to set brightness!")
      }
    }
  }

  /**
   * systemTime goes into the request body unchanged. It is read as epoch milliseconds only where
   * the Date is built for the log line.
   */
  suspend fun setSystemTime(systemTime: Long) {
    withContext(Dispatchers.IO) {
      val requestBody = SetSettingsValueRequestBody(systemTime)
      var isSuccessFull = false

      sonyApi.systemTime(
        settingsValueRequestBody = requestBody
      ).handleResponse(
        onSuccess = {
          Timber.d("System time is set to: ${logTimeFormat.format(Date(systemTime))}.")
          isSuccessFull = true
        }
      )

      if (!isSuccessFull) {
        Timber.d("Unable to set system time!")
      }
    }
  }

  suspend fun setTimeZone(timeZone: String) {
    withContext(Dispatchers.IO) {
      val requestBody = SetSettingsValueRequestBody(timeZone)
      var isSuccessFull = false

      sonyApi.timeZone(
        settingsValueRequestBody = requestBody
      ).handleResponse(
        onSuccess = {
          Timber.d("Timezone is set to $timeZone.")
          isSuccessFull = true
        }
      )

      if (!isSuccessFull) {
        Timber.d("Unable to set timezone!")
      }
    }
  }

  suspend fun toggleDisplayState() {
    withContext(Dispatchers.IO) {
      callSimpleIpProtocolApi(
        TOGGLE_DISPLAY_COMMAND
      )
    }
  }

  /**
   * Appends the flag digit and a newline: enabled gives "0", which the reply parser below reads as
   * backlight on. So createDisplayCommand(true) equals BASE_DISPLAY_COMMAND + "0\n".
   */
  private fun createDisplayCommand(enabled: Boolean): String =
    "$BASE_DISPLAY_COMMAND${if (enabled) "0" else "1"}\n"

  private fun isInteractive(command: String): Boolean {
    //PMUT value is 0 when the backlight is on.
    return if (command.isEmpty()) {
      Timber.w("Sony Simple IP API is not available assuming the device is interactive!")
      true
    } else {
      if (powerStateReplyPattern.matcher(command).find()) {
        when (command[command.lastIndex - 1]) {
          '0' -> true
          '1' -> false
          else -> throw IllegalArgumentException()
        }
      } else {
        throw IllegalArgumentException()
      }
    }
  }
  private val powerStateReplyPattern: Pattern by lazy {
    Pattern.compile("\\*SAPMUT")
  }

  companion object {
    private const val BASE_URL = "http://localhost:8080"

    private const val BASE_DISPLAY_COMMAND = "*SCPMUT000000000000000"

    private const val GET_DISPLAY_STATE_COMMAND = "*SEPMUT################\n"

    private const val TOGGLE_DISPLAY_COMMAND = "*SCTPMU################\n"

    /**
     * Lives in the companion object, so all instances share it; it only formats the system time
     * for the log line.
     */
    private val logTimeFormat: SimpleDateFormat by lazy {
      SimpleDateFormat("yyyy.MM.dd. HH:mm:ss.SSS", Locale.ENGLISH)
    }
  }
}
