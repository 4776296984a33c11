/*
 * Gathers changes to device settings and display state into one pending DeviceState and schedules
 * a delayed task to sync it. Preference changes arrive through onSharedPreferenceChanged, and
 * StateChange events arrive through the publisher subscription. Both paths go through addToState,
 * which updates the shared state under a mutex inside a coroutine and then re-adds the unique sync
 * task with the REPLACE policy. A StateUploaded event clears the pending state under the same
 * mutex. initialize registers both listeners and destroy removes them, so the two calls should be
 * paired.
 */
package com.mivonia.velnonor.client.backendprocess.features.state

import android.content.SharedPreferences

import com.google.gson.Gson
import com.mivonia.utils.schedule.scheduler.Scheduler
import com.mivonia.velnonor.client.backendprocess.common.di.ServiceScope
import com.mivonia.velnonor.client.backendprocess.rest.data.responses.register.Rotation
import com.mivonia.velnonor.client.backendprocess.rest.data.responses.register.StatisticsSettings
import com.mivonia.velnonor.client.common.RotationType
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences

import info.velnonor.utils.extensions.empty

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import com.google.gson.JsonParser

@ServiceScope
class StateSyncHandler(
  private val gson: Gson,
  private val scheduler: Scheduler,
  private val coroutineScope: CoroutineScope,
  private val preferences: VelnonorPreferences,
  private val stateChangeEventPublisher: StateChangeEventPublisher
) : IStateSyncHandler, SharedPreferences.OnSharedPreferenceChangeListener {
  /**
   * Pending changes since the last upload; null means nothing is pending. It is created on the
   * first change and reset to null after StateUploaded.
   */
  private var state: DeviceState? = null
  /**
   * Serialises every read and write of state across the launched coroutines.
   */
  private val stateSyncMutex = Mutex()

  /**
   * Drops the change entirely when the sync feature is off, so nothing is recorded or scheduled.
   */
  private fun addToState(block: (DeviceState) -> Unit) {
    if (!isStateSyncEnabled()) {
      return
    }
    // Recording and scheduling take the mutex, which needs a coroutine, so they cannot run
    // directly in the listener.
    coroutineScope.launch {
      stateSyncMutex.withLock {
        // Starts a fresh object after an upload cleared the previous one, so block always runs on
        // a non-null state.
        if (state == null) state = DeviceState()

        state?.let { block(it) }

        // Scheduling inside the lock hands the task the state that already includes this change.
        scheduleStateSync()
      }
    }
  }

  private fun isStateSyncEnabled(): Boolean {
    // An unset flag counts as enabled.
    return preferences.deviceSettings.getDeviceInfoSyncFeatureEnabled(true)
  }

  private fun onStateChangeEvent(stateChangeEvent: StateChange) {
    when (stateChangeEvent) {
      is StateChange.DisplayStatus -> {
        // The boolean is sent as the string "ON" or "OFF".
        addToState { it.displayStatus = if (stateChangeEvent.displayStatus) "ON" else "OFF" }
      }

      is StateChange.TimeZone -> {
        addToState { it.timeZone = stateChangeEvent.timeZone }
      }

      StateChange.StateUploaded -> {
        // Cleared under the same mutex that records and schedules changes.
        coroutineScope.launch {
          stateSyncMutex.withLock { state = null }
        }
      }
    }
  }

  /**
   * The task is configured with the current state reference and is due after STATE_SYNC_DELAY.
   */
  private suspend fun scheduleStateSync() = run {
    return@run scheduler.addUniqueTask(
      ScheduledSyncDeviceStateTask::class.java,
      STATE_SYNC_DELAY,
      Scheduler.UniqueTaskPolicy.REPLACE
    ) { task -> task.state = state }
  }

  override fun destroy() {
    preferences.unregisterListener(this)
    stateChangeEventPublisher.unsubscribe(StateChange::class.java, this::onStateChangeEvent)
  }

  override fun initialize() {
    preferences.registerListener(this)
    stateChangeEventPublisher.subscribe(StateChange::class.java, this::onStateChangeEvent)
  }

  override fun onSharedPreferenceChanged(pref: SharedPreferences?, key: String?) {
    // A null key, which Android delivers when preferences are cleared, records nothing.
    if (key == null) return

    // Values are re-read from preferences inside the block, so they reflect the settings when the
    // coroutine runs, not the pref argument.
    when (key) {
      "showConsole" -> {
        addToState { it.showConsole = preferences.uiSettings.getShowConsoleEnabled(false) }
      }

      "deviceName" -> {
        addToState { it.deviceName = preferences.deviceProperties.deviceName }
      }

      "isProofOfDisplayEnabled",
      "metricsEnabled" -> {
        // Either key rebuilds StatisticsSettings from both flags, so a change to one always sends
        // both.
        addToState {
          // If serialisation throws, the field is set to null instead of failing the coroutine.
          it.statisticsSettings = runCatching {
            gson.toJsonTree(StatisticsSettings(
              preferences.deviceSettings.isMetricsEnabled(true),
              preferences.deviceSettings.isProofOfDisplayEnabled(true)
            ))
          }.getOrNull()
        }
      }

      "advancedConfiguration" -> {
        addToState {
          it.advancedConfiguration = runCatching {
            gson.toJsonTree(preferences.deviceSettings.getAdvancedConfiguration(String.empty))
          }.getOrNull()
        }
      }

      "brightness" -> {
        // The default is 127 when no brightness is stored, and 0 for volume below.
        addToState { it.brightnessLevel = preferences.deviceSettings.getBrightness(127) }
      }

      "volume" -> {
        addToState { it.volumeLevel = preferences.deviceSettings.getVolume(0) }
      }

      "weatherLocation" -> {
        addToState { it.weatherLocation = preferences.contentProperties.weatherLocation }
      }

      "workingHours" -> {
        addToState {
          it.workingHours = runCatching {
            gson.toJsonTree(preferences.deviceSettings.getWorkingHours())
          }.getOrNull()
        }
      }

      "scheduledReboot" -> {
        addToState { it.rebootTime = preferences.temporaryProperties.getScheduledReboot(null) }
      }

      "rotationAngle",
      "rotationType" -> {
        // Angle and type are sent together as one JSON object; the type defaults to
        // RotationType.DEVICE.
        addToState {
          it.rotation = runCatching {
            gson.toJsonTree(Rotation(
              preferences.deviceSettings.getRotationAngle(0),
              preferences.deviceSettings.getRotationType(RotationType.DEVICE.toString())
            )).asJsonObject
          }.getOrNull()
        }
      }

      "showIcons" -> {
        addToState { it.showStateIndicator = preferences.uiSettings.getShowIconsEnabled(false) }
      }

      "showDeviceInfo" -> {
        addToState { it.showDeviceInfo = preferences.uiSettings.getShowDeviceInfoEnabled(false) }
      }

      "showDeviceName" -> {
        addToState { it.showName = preferences.uiSettings.getShowDeviceNameEnabled(false) }
      }

      "sensorConfig" -> {
        addToState { it.sensorConfig = preferences.deviceSettings.getSensorsConfig() }
      }

      "dataSourceId" -> {
        addToState { it.dataSourceId = preferences.contentProperties.dataSourceId }
      }

      "updateRule" -> {
        addToState {
          it.updateRule = runCatching {
            gson.toJsonTree(preferences.deviceProperties.updateRule)
          }.getOrNull()
        }
      }

      "versionLimit" -> {
        addToState { it.updateVersionUpperLimit = preferences.deviceProperties.versionLimit }
      }

      "screenTags" -> {
        addToState {
          it.tags = runCatching {
            // The stored text must be a JSON array; malformed text or any other JSON type yields
            // null.
            JsonParser.parseString(preferences.contentProperties.screenTags).asJsonArray
          }.getOrNull()
        }
      }

      "contentUrl" -> {
        addToState { it.content = preferences.contentProperties.contentUrl }
      }

      "dataRowId" -> {
        addToState { it.dataRowId = preferences.contentProperties.dataRowId }
      }

      "licenseType" -> {
        addToState { it.licenseType = preferences.deviceProperties.licenseType }
      }

      else -> return
    }
  }

  companion object {
    /**
     * Wait passed to the scheduler each time a change is recorded.
     */
    private const val STATE_SYNC_DELAY = 5000L
  }
}
