/*
 * Wraps a device API object that is created lazily through the injected factory, so callers get
 * fallback values or logged errors instead of exceptions from most calls. Queries run the device
 * call inline and, on any throwable, log it with Timber and return a neutral default such as
 * false, 0, an empty string, an empty list or a default DeviceInfo. Commands are launched
 * fire-and-forget in the class's own coroutine scope. display and setTimeZone first compare
 * against the current device value and publish a state-change event only after the device call
 * succeeds. destroy cancels whatever launches are still running.
 */
package com.mivonia.velnonor.client.backendprocess.deviceapi

import com.mivonia.velnonor.client.backendprocess.common.networking.NetworkApiProvider
import com.mivonia.velnonor.client.backendprocess.features.deviceinfo.data.DeviceInfo
import com.mivonia.velnonor.client.backendprocess.features.state.DeviceState
import com.mivonia.velnonor.client.backendprocess.features.state.StateChange
import com.mivonia.velnonor.client.backendprocess.features.state.StateChangeEventPublisher
import com.mivonia.velnonor.client.backendprocess.features.update.UpdateControllerHolder
import com.mivonia.velnonor.client.backendprocess.features.workinghours.dto.WorkingHours
import com.mivonia.velnonor.client.backendprocess.rest.data.requests.register.SupportedFeatures
import com.mivonia.velnonor.client.clientprocess.common.preview.PreviewCreationException
import com.mivonia.velnonor.client.common.BackgroundDispatcher
import com.mivonia.velnonor.client.common.di.AppScope

import info.velnonor.utils.extensions.empty
import info.velnonor.wb_tools.device.DeviceType

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

import timber.log.Timber

import kotlin.coroutines.CoroutineContext

@AppScope
class DeviceManagerImpl constructor(
  private val deviceApiFactory: DeviceApiFactory,
  private val stateChangeEventPublisher: StateChangeEventPublisher
) : DeviceManager, CoroutineScope {
  /**
   * SupervisorJob keeps a failed child from cancelling its siblings or the scope, so one broken
   * command does not stop later launches.
   */
  override val coroutineContext: CoroutineContext =
      with(BackgroundDispatcher) { Dispatchers.Background } + SupervisorJob()

  // Created on first access; initialization runs asynchronously in this scope.
  private val deviceApi by lazy {
    deviceApiFactory.createDevice()
        .also {
          // The instance is returned before initialize completes, and nothing in this class waits
          // for it, so early calls can run while initialization is still in progress.
          launch {
            it.initialize()
          }
        }
  }

  override fun addServices(
    updateControllerHolder: UpdateControllerHolder,
    networkApiProvider: NetworkApiProvider
  ) = deviceApi.addServices(updateControllerHolder, networkApiProvider)

  /**
   * Any throwable, including one from creating the lazy instance, is logged and mapped to false.
   */
  override fun canLock(): Boolean =
      runCatching {
        deviceApi.canLock()
      }.onFailure {
        Timber.e(it)
      }.getOrDefault(false)

  override fun canReplaceWebView(): Boolean =
      kotlin.runCatching {
        deviceApi.canReplaceWebView()
      }.onFailure {
        Timber.e(it)
      }.getOrDefault(false)

  override suspend fun createCustomPreview(
    width: Int,
    height: Int,
    quality: Int
  ): String =
      kotlin.runCatching {
        deviceApi.createCustomPreview(width, height, quality)
      }.onFailure {
        Timber.e(it)
      }.getOrNull() ?: String.empty

  // Retries with the second flag enabled when the first attempt yields nothing.
  override suspend fun createPreview(isHighRes: Boolean): String {
    // This is the only method here that throws. Each failed attempt is logged before
    // PreviewCreationException is raised, and a null result counts the same as a throw.
    return runCatching {
      deviceApi.createPreview(isHighRes)
    }.onFailure {
      Timber.e(it)
    }.getOrNull()
        ?: runCatching {
          deviceApi.createPreview(isHighRes, true)
        }.onFailure {
          Timber.e(it)
        }.getOrNull() ?: throw PreviewCreationException("Unable to create screenshot")
  }

  override fun destroy() {
    // Only the children are cancelled and the SupervisorJob stays active, so the scope can still
    // launch commands after destroy.
    coroutineContext.cancelChildren()
  }

  override fun display(enabled: Boolean) {
    launch {
      // isInteractive returns false on failure. For example, with enabled = true and a failing
      // query, display(true) is still attempted, while with enabled = false nothing is sent.
      if (enabled != isInteractive()) {
        kotlin.runCatching {
          deviceApi.display(enabled)
        }.onFailure {
          Timber.e(it)
        }.onSuccess {
          // Published only when the call above did not throw.
          stateChangeEventPublisher.fireEvent(StateChange.DisplayStatus(enabled))
        }
      }
    }
  }

  override suspend fun getBrightness(): Int =
      runCatching {
        deviceApi.getBrightness()
      }.onFailure {
        Timber.e(it)
      }.getOrDefault(0)

  /**
   * These property getters are not wrapped, so a failure while creating or reading deviceApi
   * propagates to the caller.
   */
  override val currentScreenState: Boolean
    get() = deviceApi.currentScreenState

  override suspend fun getDeviceInfo(deviceState: DeviceState): DeviceInfo =
      runCatching {
        deviceApi.getDeviceInfo(deviceState)
      }.onFailure {
        Timber.e(it)
      }.getOrDefault(DeviceInfo())

  override suspend fun getDeviceLogs(
    logcat: Boolean,
    bugReport: Boolean
  ): List<File> =
      kotlin.runCatching {
        deviceApi.getDeviceLogs(logcat, bugReport)
      }.onFailure {
        Timber.e(it)
      }.getOrDefault(listOf())

  override val deviceType: DeviceType
    get() = deviceApi.type

  override val installApplicationFileLocation: File
    get() = deviceApi.installApplicationFileLocation

  override val supportedFeatures: SupportedFeatures
    get() = deviceApi.supportedFeatures

  override suspend fun getTimeZone(): String =
      runCatching {
        deviceApi.getTimeZone()
      }.onFailure {
        Timber.e(it)
      }.getOrDefault(String.empty)

  override val updateFileLocation: File
    get() = deviceApi.updateFileLocation

  override suspend fun getVolume(): Int =
      kotlin.runCatching {
        deviceApi.getVolume()
      }.onFailure {
        Timber.e(it)
      }.getOrDefault(0)

  override suspend fun installApplication(apkFile: File): Boolean =
      kotlin.runCatching {
        deviceApi.installApplication(apkFile)
      }.onFailure {
        Timber.e(it)
      }.getOrDefault(false)

  override suspend fun isInteractive(): Boolean =
      kotlin.runCatching {
        deviceApi.isInteractive()
      }.onFailure {
        Timber.e(it)
      }.getOrDefault(false)

  /**
   * Failure maps to false without being logged.
   */
  override fun isRooted(): Boolean =
    kotlin.runCatching {
      deviceApi.isRooted()
    }.getOrDefault(false)

  /**
   * Not wrapped, so exceptions from deviceApi reach the caller.
   */
  override fun isWatchdogEnabled(): Boolean =
    deviceApi.isWatchdogEnabled()

  override fun removeWorkingHours() {
    launch {
      runCatching {
        deviceApi.removeWorkingHours()
      }.onFailure {
        Timber.e(it)
      }
    }
  }

  /**
   * Returns before the device call runs. A failure is only logged, and no state event is
   * published.
   */
  override fun restart() {
    launch {
      runCatching {
        deviceApi.restart()
      }.onFailure {
        Timber.e(it)
      }
    }
  }

  override fun rotate(angle: Int) {
    launch {
      runCatching {
        deviceApi.rotate(angle)
      }.onFailure {
        Timber.e(it)
      }
    }
  }

  override fun setBrightness(brightnessLevel: Int) {
    launch {
      runCatching {
        deviceApi.setBrightness(brightnessLevel)
      }.onFailure {
        Timber.e(it)
      }
    }
  }

  override fun setTimeZone(timeZone: String) {
    launch {
      // getTimeZone yields an empty string on failure, so any non-empty requested zone then counts
      // as a change and is applied.
      if (timeZone != getTimeZone()) {
        kotlin.runCatching {
          deviceApi.setTimeZone(timeZone)
        }.onFailure {
          Timber.e(it)
        }.onSuccess {
          stateChangeEventPublisher.fireEvent(StateChange.TimeZone(timeZone))
        }
      }
    }
  }

  /**
   * Unlike display and setTimeZone, there is no comparison with the current level and no event
   * afterward.
   */
  override fun setVolume(volumeLevel: Int) {
    launch {
      kotlin.runCatching {
        deviceApi.setVolume(volumeLevel)
      }.onFailure {
        Timber.e(it)
      }
    }
  }

  override fun setWorkingHours(workingHours: WorkingHours) {
    launch {
      kotlin.runCatching {
        deviceApi.setWorkingHours(workingHours)
      }.onFailure {
        Timber.e(it)
      }
    }
  }

  override fun shutdown() {
    launch {
      kotlin.runCatching {
        deviceApi.shutdown()
      }.onFailure {
        Timber.e(it)
      }
    }
  }

  /**
   * Launched like the other commands, so the caller cannot learn whether the update started or
   * failed.
   */
  override fun update() {
    launch {
      kotlin.runCatching {
        deviceApi.update()
      }.onFailure {
        Timber.e(it)
      }
    }
  }
}
