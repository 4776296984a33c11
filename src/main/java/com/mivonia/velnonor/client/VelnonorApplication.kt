/*
 * Sets up the application process. The Dagger graph is built lazily from this Application, and
 * onCreate injects the preferences, device manager, connectivity monitor and crash statistics
 * reader into the lateinit fields. It then starts Firebase, connectivity monitoring and an ANR
 * watchdog, and finally backs up the preferences. The companion object holds a process-wide
 * network flag that is read and written through static accessors, and PreferenceKeys gathers the
 * string keys used for settings. onTerminate stops the connectivity monitor again.
 */
package com.mivonia.velnonor.client

import android.app.Application
import com.mivonia.utils.hardware.Storage
import com.mivonia.velnonor.client.backendprocess.deviceapi.DeviceManager
import com.mivonia.velnonor.client.common.CrashStatReader
import com.mivonia.velnonor.client.common.di.AppComponent
import com.mivonia.velnonor.client.common.di.DaggerAppComponent
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences
import info.velnonor.utils.connectivity.ConnectivityMonitor
import javax.inject.Inject
import timber.log.Timber
import com.github.anrwatchdog.ANRWatchDog
import com.google.firebase.FirebaseApp

class VelnonorApplication : Application() {

    companion object {

        /**
         * One value shared by the whole process, false until setNetworkAvailable stores something
         * else.
         */
        private var isNetworkAvailable = false

        /**
         * JvmStatic exposes these accessors as static methods on VelnonorApplication for Java
         * callers, not only on the companion.
         */
        @JvmStatic
        fun isNetworkAvailable(): Boolean = isNetworkAvailable

        @JvmStatic
        fun setNetworkAvailable(networkAvailable: Boolean) {
            isNetworkAvailable = networkAvailable
        }
    }

    /**
     * Each constant's string value, not its name, identifies the entry, and a few values do not
     * match their names.
     */
    object PreferenceKeys {

        const val CONSOLE_WIDTH: String = "consoleWidth"

        const val CONSOLE_HEIGHT: String = "consoleHeight"

        const val DEVICE_DATA_SOURCE_ID: String = "datasourceId"

        const val DEVICE_DATA_ROW_ID: String = "dataRowId"

        const val SHOW_TRACE: String = "showTrace"

        const val SHOW_DEBUG: String = "showDebug"

        const val SHOW_DEVICE_INFO: String = "showDeviceInfo"

        const val SHOW_DEBUG_BROWSER: String = "showDebugBrowser"

        const val SHOW_CONSOLE: String = "showConsole"

        const val PREVIEW_FREQUENCY: String = "previewFrequency"

        const val REGISTRATION_FAILED_WAIT: String = "registrationFailedWait"

        const val REGISTRATION_SUCCESS_TIME: String = "registrationSuccessTime"

        /**
         * The constant is named for the application but holds "deviceStartTime", so lookups use
         * that string.
         */
        const val APPLICATION_START_TIME: String = "deviceStartTime"

        const val ALERT_SUSPENDED: String = "alertSuspended"

        const val WEBVIEW_CHANGE_IN_PROGRESS: String = "webViewChangeInProgress"

        const val WEBVIEW_CHANGE_TIMESTAMP: String = "webViewChangeTimestamp"

        const val WEBVIEW_CHANGE_FINALIZE_FIRST: String = "webViewChangeFinalizeFirst"

        const val ACCESSIBLE_CHECK: String = "accessibleCheck"

        const val LOAD_PAGE_JSON_PREFERENCE_NAME: String = "loadPageJson"

        const val BACKEND_ALREADY_REACHED: String = "backendAlreadyReached"

        const val BACKEND_SERVER_URL: String = "backendServerUrl"

        const val BACKEND_SERVER_URL_MOVE: String = "backendServerUrlMove"

        const val DEVICE_NAME: String = "deviceName"

        const val DEVICE_TYPE: String = "deviceType"

        const val SENSORS_CONFIG: String = "sensorConfig"

        const val MODULE_LIFTING: String = "liftingModuleEnabled"

        const val MODULE_IR_CONTROLLER: String = "irControllerModuleEnabled"

        const val MODULE_IR_HANDLE_BY_DEVICE: String = "irHandleByDevice"

        const val MODULE_KEYBOARD_EMULATOR: String = "keyboardEmulatorModuleEnabled"

        const val MODULE_JOYSTICK: String = "joystickModuleEnabled"

        const val VERSION: String = "version"

        const val VOLUME: String = "volume"

        const val AUTO_ROTATE: String = "autoRotateEnabled"

        const val URL: String = "url"

        const val KEEP_WIFI_ON: String = "keepWifiOn"

        const val AUTO_UPDATE: String = "automaticUpdate"

        const val CACHING: String = "caching"

        const val SCHEDULED_PRE_CACHE: String = "scheduledPreCache"

        const val LOCK_IMMEDIATELY: String = "lockImmediately"

        const val SETTINGS_LOCK: String = "settingsLock"

        const val SETTINGS_LOCK_PIN: String = "settingsLockPin"

        const val ROTATION: String = "rotation"

        const val ROTATION_TYPE: String = "rotationType"

        const val WEATHER_LOCATION: String = "weatherLocation"

        const val UNLOCKING_APPLICATION_LOCATION: String = "unlockingApplicationLocation"

        const val TIMEZONE: String = "timezone"

        const val DEVICE_ID: String = "deviceId"

        const val UPDATE_DOWNLOADED_VERSION: String = "updateDownloadedVersion"

        const val UPDATE_VERSION_UPPER_LIMIT: String = "updateVersionUpperLimit"

        const val ALREADY_INSTALLED: String = "alreadyInstalled"

        const val LIB_LIST_44: String = "libList44"

        /**
         * Holds just "lifting", although the name says timeout.
         */
        const val LIFTING_TIMEOUT: String = "lifting"

        const val RUNNING_MODE: String = "runningMode"

        const val IS_ROOTED: String = "isRooted"

        const val DN73_ROOT_TRIES: String = "dn73RootTries"

        const val SCHEDULED_REBOOT: String = "scheduledReboot"

        const val SCHEDULED_REBOOT_TASK_ID: String = "scheduledRebootTaskId"

        const val ACTIVATION_CODE: String = "activationCode"

        const val UPDATE_TRIES: String = "updateTries"

        const val FIRST_RUN: String = "firstRun"
    }

    /**
     * Built on first access only, with this Application handed to the builder, and reused on every
     * later access.
     */
    val appComponent: AppComponent by lazy {
        DaggerAppComponent
            .builder()
            .application(this)
            .build()
    }

    @Inject
    lateinit var velnonorPreferences: VelnonorPreferences

    @Inject
    lateinit var deviceManager: DeviceManager

    @Inject
    lateinit var connectivityMonitor: ConnectivityMonitor

    @Inject
    lateinit var crashStatReader: CrashStatReader

    override fun onCreate() {
        super.onCreate()
        // Must run before any lateinit field below is read, or that read throws
        // UninitializedPropertyAccessException.
        appComponent.inject(this)

        FirebaseApp.initializeApp(this)

        connectivityMonitor.activate()

        // Stored on the shared Storage object for the whole process before the watchdog starts and
        // the preferences are backed up.
        Storage.userDirectoryName = "VelnonorDisplay"

        // On an ANR the event is counted and the device is restarted
        ANRWatchDog().setReportMainThreadOnly().setANRListener {
            // The log call is guarded by whether a Timber tree is planted, but the count and the
            // restart happen whether or not one is.
            if (Timber.treeCount > 0) {
                Timber.e(it, "ANR found!")
            }
            crashStatReader.addAnr()
            deviceManager.restart()
        }.start()
        // Runs last, once injection has filled velnonorPreferences and the other services have
        // started.
        velnonorPreferences.backup()
    }

    override fun onTerminate() {
        // The monitor is deactivated before the framework's own onTerminate runs.
        connectivityMonitor.inactive()
        super.onTerminate()
    }
}
