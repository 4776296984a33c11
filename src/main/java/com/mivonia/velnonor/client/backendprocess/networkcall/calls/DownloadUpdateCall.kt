/*
 * Downloads the server's update package and writes it to the device's update file location,
 * running on the injected dispatcher, which is IO by default. The request URL comes from the
 * provider's update URL. On a successful response, the body's content length is saved to temporary
 * preferences and the body stream is written to the file. The call returns Success with that file,
 * or Failure if the request, response handling or writing did not finish.
 */
package com.mivonia.velnonor.client.backendprocess.networkcall.calls

import com.mivonia.velnonor.client.backendprocess.common.networking.NetworkApiProvider
import com.mivonia.velnonor.client.backendprocess.deviceapi.DeviceManager
import com.mivonia.velnonor.client.backendprocess.networkcall.SignageApiCall
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences

import info.velnonor.network_core.networking.response.handleResponse
import info.velnonor.wb_tools.ToolBox

import java.io.File
import java.io.IOException
import java.io.InputStream

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import timber.log.Timber

class DownloadUpdateCall(
  deviceManager: DeviceManager,
  private val networkApiProvider: NetworkApiProvider,
  private val toolBox: ToolBox,
  internal val velnonorPreferences: VelnonorPreferences,
  private val coroutineDispatcher: CoroutineDispatcher = Dispatchers.IO
) : SignageApiCall<DownloadUpdateCall.Result> {
  /**
   * Resolved once at construction, so every run of this call writes to the same file.
   */
  private val updateFile: File = deviceManager.updateFileLocation

  sealed class Result {
    class Success(val file: File) : Result()
    object Failure : Result()
  }

  private fun saveUpdateFile(byteStream: InputStream) =
    toolBox.fileTool.writeFromInputStreamToFile(byteStream, updateFile)

  override suspend fun runSignageApiTask() = withContext(coroutineDispatcher) {
    Timber.i("Downloading update from server…")

    val url = networkApiProvider.updateURL.toURI().toString()

    // Stays Failure unless the body was fully written without an IOException.
    var result: Result = Result.Failure

    // runCatching absorbs any exception from the request or the handler and its outcome is
    // ignored, so such errors just leave the result as Failure.
    runCatching {
      networkApiProvider.velnonorSignageApi.downloadUpdate(url).handleResponse(
        { response ->
          try {
            response.body.apply {
              val length = contentLength()
              // The size is stored before writing, so it is recorded even when saving the file
              // then fails.
              velnonorPreferences.temporaryProperties.setUpdateFileSize(length)
              saveUpdateFile(byteStream())
            }
            result = Result.Success(updateFile)
            Timber.i("Update download success!")
          } catch (e: IOException) {
            Timber.e("Failed to download update!")
          }
        }
      )
    }

    result
  }
}
