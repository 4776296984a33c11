/*
 * Fetches the text of the server's update version file on the IO dispatcher and parses it into a
 * Version through the version manager. handleResponse is given one success handler and three other
 * callbacks; each of the three only logs a generic warning. Text that does not parse is logged
 * along with its contents, and any exception from the request is absorbed. In every case except a
 * successful parse, the call returns Failure.
 */
package com.mivonia.velnonor.client.backendprocess.networkcall.calls

import com.mivonia.utils.version.Version
import com.mivonia.utils.version.VersionParseException
import com.mivonia.velnonor.client.backendprocess.common.networking.NetworkApiProvider
import com.mivonia.velnonor.client.backendprocess.features.update.version.VersionManager
import com.mivonia.velnonor.client.backendprocess.networkcall.SignageApiCall

import info.velnonor.network_core.networking.response.handleResponse

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import timber.log.Timber

/**
 * Obtains the update version file representing the version of the available server side update file.
 */
class GetUpdateVersionCall(
  private val networkApiProvider: NetworkApiProvider,
  internal val versionManager: VersionManager
) : SignageApiCall<GetUpdateVersionCall.Result> {

  sealed class Result {
    class Success(val version: Version) : Result()
    object Failure : Result()
  }

  /**
   * Shared by the three non-success callbacks passed to handleResponse.
   */
  private fun logError() {
    Timber.w("Error getting update version from server.")
  }

  override suspend fun runSignageApiTask() = withContext(Dispatchers.IO) {
    Timber.i("Getting update Version from server… " + networkApiProvider.updateVersionFileURL)
    // Replaced only when parsing succeeds; every other path returns Failure.
    var result: Result = Result.Failure

    // Exceptions thrown by the request or by reading the body are swallowed here, so they leave
    // the result as Failure.
    runCatching {
      networkApiProvider.velnonorSignageApi.getUpdateVersion(networkApiProvider.updateVersionFileURL.toString())
        .handleResponse(
          { successResponse ->
            val contents = successResponse.body.string()
            // The whole body is read into a string first, so the raw contents can be logged if
            // parsing fails.
            try {
              val version = versionManager.getVersionFrom(contents)
              result = Result.Success(version)
            } catch (e: VersionParseException) {
              Timber.e("Unable to parse version from: $contents")
            }
          },
          { logError() },
          { logError() },
          { logError() }
        )
    }
    result
  }
}
