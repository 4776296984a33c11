/*
 * Drives app startup from the splash screen and then routes to either the signage or the
 * configuration screen. Each onResume launches a background job that polls until the boot receiver
 * reports boot completion or device uptime reaches 60 seconds. The job then migrates preferences,
 * starts and binds the backend service, configures crash reporting and the server URL, and asks
 * PermissionHelper for permissions. When PermissionHelper reports all permissions granted,
 * handleNavigation picks the destination. The boolean set by onBootCompleted is the state shared
 * between the receiver callback and the polling job, and the observers registered in onStart must
 * stay registered for those callbacks to arrive.
 */
package com.mivonia.velnonor.client.clientprocess.screens.splash

import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavDirections
import com.google.gson.Gson
import com.mivonia.utils.service.ServiceUtils
import com.mivonia.velnonor.client.backendprocess.VelnonorBackendService
import com.mivonia.velnonor.client.backendprocess.common.FileFactory
import com.mivonia.velnonor.client.backendprocess.deviceapi.DeviceManager
import com.mivonia.velnonor.client.clientprocess.common.SnackBarHelper
import com.mivonia.velnonor.client.clientprocess.common.permissions.PermissionHelper
import com.mivonia.velnonor.client.clientprocess.common.snack.VelnonorSnackBar
import com.mivonia.velnonor.client.clientprocess.ipc.VelnonorClientCommunicator
import com.mivonia.velnonor.client.clientprocess.screens.common.NavDirectionProvider
import com.mivonia.velnonor.client.clientprocess.screens.common.NavigationForwarder
import com.mivonia.velnonor.client.clientprocess.screens.common.safeNavigate
import com.mivonia.velnonor.client.clientprocess.screens.common.ViewMvcFactory
import com.mivonia.velnonor.client.clientprocess.screens.common.controllers.BaseFragment
import com.mivonia.velnonor.client.clientprocess.screens.common.selector.DeviceTypeEnum
import com.mivonia.velnonor.client.clientprocess.screens.common.selector.RunningModeEnum
import com.mivonia.velnonor.client.clientprocess.usecases.ClientUseCaseFactory
import com.mivonia.velnonor.client.clientprocess.usecases.model.config.DeviceConfig
import com.mivonia.velnonor.client.clientprocess.usecases.model.config.ExternalStorageDeviceConfig
import com.mivonia.velnonor.client.common.BootReceiver
import com.mivonia.velnonor.client.common.ClientForegroundWatcher
import com.mivonia.velnonor.client.common.crashlytics.CrashHandler
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences
import com.mivonia.velnonor.client.init.BootActivity
import com.mivonia.velnonor.client.preference.PreferenceMigrationHandler
import info.velnonor.functional.carryOn
import info.velnonor.utils.extensions.empty
import info.velnonor.wb_tools.ToolBox
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class SplashFragment : BaseFragment(),
                       PermissionHelper.Listener,
                       BootReceiver.Listener {

    /**
     * The collaborators below are lateinit and must be assigned before any lifecycle callback uses
     * them; onCreate hands the fragment to injector.inject for that.
     */
    lateinit var permissionHelper: PermissionHelper

    lateinit var toolBox: ToolBox

    lateinit var velnonorPreferences: VelnonorPreferences

    lateinit var clientUseCaseFactory: ClientUseCaseFactory

    lateinit var snackBarHelper: SnackBarHelper

    lateinit var fileFactory: FileFactory

    lateinit var gson: Gson

    lateinit var navDirectionForwarder: NavDirectionProvider

    lateinit var viewMvcFactory: ViewMvcFactory

    lateinit var navigationForwarder: NavigationForwarder

    lateinit var crashHandler: CrashHandler

    lateinit var deviceManager: DeviceManager

    lateinit var velnonorClientCommunicator: VelnonorClientCommunicator

    lateinit var preferenceMigrationHandler: PreferenceMigrationHandler

    lateinit var bootReceiver: BootReceiver

    lateinit var clientForegroundWatcher: ClientForegroundWatcher

    /**
     * Set only by onBootCompleted and polled by the wait loop in onResume; nothing shown resets
     * it, so a later resume skips the wait.
     */
    private var isStartUpCompleted: Boolean = false

    /**
     * Holds the startup job of the latest onResume so that onPause can cancel it; each resume
     * starts the whole sequence again from the top.
     */
    private var appInitializationJob: Job? = null

    private lateinit var viewMvc: SplashViewMvc

    /**
     * Lazy so that toolBox is read on first use, after injection, rather than at construction.
     */
    private val shellCommandExecutor by lazy {
        toolBox.shellCommandExecutor
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate so the fields are assigned before the base class
        // runs its own onCreate.
        injector.inject(this)

        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewMvc = viewMvcFactory.getSplashViewMvc(container)

        return viewMvc.rootView
    }

    override fun onPause() {
        // Cancellation takes effect at the job's suspension points, such as delay in the wait loop
        // and the withContext switch.
        appInitializationJob?.cancel()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        // Runs on Dispatchers.Default because it polls and does startup work; the step that needs
        // the activity on the UI thread switches to Main.
        appInitializationJob = lifecycleScope.launch(Dispatchers.Default) {
            var isBootdConnected: Boolean

            // Wait for the boot events, but give up once the device has been up for 60 seconds
            do {
                // elapsedRealtime counts from device boot, so the limit is device uptime, not time
                // since launch. For example, starting at 20 s uptime with no boot event gives
                // about 40 one-second polls. Starting after 60 s runs the body once because the
                // loop is do-while. If the flag is already set, the loop breaks before any delay.
                isBootdConnected = isStartUpCompleted

                if (isBootdConnected) {
                    break
                }

                Timber.takeIf { it.treeCount > 0 }?.i("Waiting for Boot completed, and User unlocked events…")

                delay(1000)
            } while (SystemClock.elapsedRealtime() < 60_000)

            // The timeout only logs a warning; startup proceeds the same way whether or not the
            // boot event arrived.
            if (!isBootdConnected) {
                Timber.takeIf { it.treeCount > 0 }?.w("Boot completed and User unlocked events wait time exceeded 60 seconds, continuing…")
            }

            preferenceMigrationHandler.migrate()

            // requireActivity throws if the fragment is detached. The foreground watcher is
            // started only when the host is a BootActivity.
            withContext(Dispatchers.Main) {
                val activity = requireActivity()

                if (activity is BootActivity) {
                    clientForegroundWatcher.init(activity)
                } else {
                    Timber.takeIf { it.treeCount > 0 }?.w("Cannot start foreground watcher!")
                }
            }

            safeStartService()

            // Device properties are read once here and feed the crash handler keys and the URL
            // tool below.
            val currentDeviceProperties = velnonorPreferences.deviceProperties

            crashHandler.setDeviceId(
                    currentDeviceProperties.getDeviceId(
                            defaultValue = String.empty,
                    )
            )
            // The device name falls back to the activation code, which in turn falls back to an
            // empty string.
            crashHandler.setDeviceName(
                    currentDeviceProperties.getDeviceName(
                            defaultValue = currentDeviceProperties.getActivationCode(
                                    String.empty
                            ),
                    )
            )
            crashHandler.setConnectedServer(
                    currentDeviceProperties.getBackendUrl(defaultValue = String.empty)
            )

            toolBox.urlTool.serverUrl = currentDeviceProperties.backendUrl

            // Keeping Wi-Fi on is off unless the setting is stored as true. If the fragment has
            // lost its activity, the safe calls make wifiManager null and both steps are skipped.
            if (velnonorPreferences.deviceSettings.isKeepWifiOnEnabled(false)) {
                val wifiManager = activity?.applicationContext?.getSystemService(Context.WIFI_SERVICE) as? WifiManager

                wifiManager?.isWifiEnabled = true

                wifiManager?.createWifiLock(1, "wbWifiLock")?.acquire()
            }

            crashHandler.disableCrashCollectionIfDevelopment()

            velnonorClientCommunicator.bindToBackendService()

            // The root check decides how PermissionHelper grants permissions.
            val isRooted = deviceManager.isRooted()

            if (isRooted) {
                Timber.takeIf { it.treeCount > 0 }?.i("The Device seems to be rooted!")
            } else {
                Timber.takeIf { it.treeCount > 0 }?.w("The device is not rooted!")
            }

            // The outcome arrives through onAllPermissionsGranted, which requires the observer
            // added in onStart.
            permissionHelper.grantPermissions(rooted = isRooted)

            preferenceMigrationHandler.initializeFirstRun()
        }
    }

    override fun onStart() {
        super.onStart()

        // Observers and the receiver are added here and removed in onStop, so the callbacks arrive
        // only while the fragment is started.
        permissionHelper.addObserver(this)

        bootReceiver.addObserver(this)

        activity?.registerReceiver(bootReceiver, BootReceiver.getIntentFilter())
    }

    /**
     * lifecycleScope launches on the main thread. While a WebView change is flagged in temporary
     * properties, the screen does not navigate.
     */
    override fun onAllPermissionsGranted() {
        lifecycleScope.launch {
            if (isWebViewChangeInProgress()) {
                Timber.takeIf { it.treeCount > 0 }?.i("WebView change is in progress!")

                return@launch
            }

            handleNavigation()
        }
    }

    /**
     * The branches are tried in order and the first success navigates and returns. Every install
     * branch needs the device to be not yet installed. An installed device skips them all and goes
     * to signage.
     */
    private suspend fun handleNavigation() {
        val isDeviceInstalled = clientUseCaseFactory.getValidateDeviceInstallationUseCase.execute()

        requireActivity().intent.extras.apply {
            // Inside apply, this is the nullable extras Bundle. On a Sony device with extras and
            // no installation, the ServerUrl extra becomes a TV/display config, and return leaves
            // handleNavigation entirely.
            if (toolBox.deviceTool.isSony() && this != null && !isDeviceInstalled) {
                clientUseCaseFactory.setDeviceConfigUseCase.execute(
                        DeviceConfig(
                                url = getString(DEVICE_SERVICE_SERVER_URL_EXTRA),
                                deviceType = DeviceTypeEnum.TV.value,
                                runningMode = RunningModeEnum.DISPLAY.value,
                        )
                )

                navigateTo(direction = navDirectionForwarder.fromSplashToSignageDirection)

                return
            }
        }

        // If installing from external storage fails, an error is shown and control falls through
        // to the configuration-file branch.
        if (isExternalStorageDeviceConnected() && !isDeviceInstalled) {
            Timber.takeIf { it.treeCount > 0 }?.d("External storage device found!")

            snackBarHelper.showInfo(
                    text = "Installing device with config from external storage!",
                    duration = VelnonorSnackBar.LENGTH_LONG
            )

            // The fetched config is passed on through carryOn to the handler use case; only a
            // right result leads to signage.
            val result = clientUseCaseFactory.fetchExternalStorageDeviceConfigWithRootUseCase.execute()
                    .carryOn { clientUseCaseFactory.handleExternalStorageDeviceConfigUseCase.execute(it) }

            if (result.isRight()) {
                navigateTo(direction = navDirectionForwarder.fromSplashToSignageDirection)

                return
            }

            snackBarHelper.showError("Unable to install device with config from external storage!")
        }

        if (fileFactory.externalConfigFile.exists() && !isDeviceInstalled) {
            snackBarHelper.showInfo(
                    text = "Installing device with configuration file!",
                    duration = VelnonorSnackBar.LENGTH_LONG
            )

            // Reading, JSON parsing and handling are wrapped together; any exception shows an
            // error and counts as not installed.
            val isInstalled = runCatching {
                        val externalStorageDeviceConfig =
                                gson.fromJson(
                                        toolBox.fileTool.readStringFromFile(fileFactory.externalConfigFile),
                                        ExternalStorageDeviceConfig::class.java
                                )

                        clientUseCaseFactory.handleExternalStorageDeviceConfigUseCase.execute(
                                externalStorageDeviceConfig
                        )
                                .isRight()
                    }
                    .getOrElse {
                        snackBarHelper.showError("Unable to install device with config from external storage!")

                        false
                    }

            if (isInstalled) {
                // The file is deleted after a successful install so it is not applied again on the
                // next start.
                fileFactory.externalConfigFile.delete()

                navigateTo(direction = navDirectionForwarder.fromSplashToSignageDirection)

                return
            } else {
                snackBarHelper.showError("Unable to install device with configuration file!")
            }
        }

        // Reached when no install branch succeeded or none applied.
        if (isDeviceInstalled) {
            navigateTo(direction = navDirectionForwarder.fromSplashToSignageDirection)
        } else {
            navigateTo(direction = navDirectionForwarder.fromSplashToConfigurationDirection)
        }
    }

    /**
     * Any exception from the shell command is treated as no device connected.
     */
    private fun isExternalStorageDeviceConnected() =
            runCatching {
                shellCommandExecutor.isExternalStorageDeviceConnected()
            }
                    .getOrElse {
                        false
                    }

    private fun isWebViewChangeInProgress() =
            velnonorPreferences.temporaryProperties.isWebviewChangeInProgress(default = false)

    /**
     * safeNavigate receives the splash destination id as the current fragment id along with the
     * chosen direction.
     */
    private fun navigateTo(direction: NavDirections) {
        navigationForwarder.findNavController(this)
                .safeNavigate(
                        currentFragmentId = navDirectionForwarder.splashFragmentResId,
                        direction = direction
                )
    }

    /**
     * Starts VelnonorBackendService through ServiceUtils using the host activity as context;
     * throws if detached.
     */
    private fun safeStartService() {
        val activity = requireActivity()

        ServiceUtils.startService(activity, Intent(activity, VelnonorBackendService::class.java))
    }

    /**
     * Failure to launch the requested activity is logged and swallowed, so the permission flow is
     * not interrupted by an exception here.
     */
    override fun onStartActivityForResult(intent: Intent, requestCode: Int) {
        runCatching {
            startActivityForResult(intent, requestCode)
        }
                .onFailure {
                    Timber.takeIf { it.treeCount > 0 }?.d("Cannot request WRITE_SETTINGS permission!")
                }
    }

    override fun onStop() {
        permissionHelper.removeObserver(this)

        bootReceiver.removeObserver(this)

        // Unregistering mirrors the registerReceiver call in onStart; the receiver is registered
        // only between onStart and onStop.
        activity?.unregisterReceiver(bootReceiver)

        super.onStop()
    }

    /**
     * Called by BootReceiver; the running wait loop sees the flag on its next poll, at most about
     * one second later.
     */
    override fun onBootCompleted() {
        isStartUpCompleted = true
    }

    companion object {

        /**
         * Intent extra key read on Sony devices for the backend server URL.
         */
        private const val DEVICE_SERVICE_SERVER_URL_EXTRA = "ServerUrl"

    }

}
