/*
 * Runs the app's single full-screen activity. It builds the BootViewMvc, keeps the screen on and
 * holds a bright wake lock while resumed, and registers itself with the view, preferences,
 * ClientActionApiImpl and RecoveryMenuHelper only between onStart and onStop. Injection in
 * onCreate must come before any injected field is used, and navController exists only once
 * onResume has run. Key events go to the navigation drawer or to the keyboard emulator. Preference
 * changes and backend callbacks update the drawer, logging, memory watchdog and key handling, or
 * start installing a downloaded update file.
 */
package com.mivonia.velnonor.client.init

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.Navigation
import com.google.gson.Gson
import com.mivonia.utils.schedule.scheduler.Scheduler
import com.mivonia.velnonor.client.backendprocess.common.FileFactory
import com.mivonia.velnonor.client.backendprocess.deviceapi.DeviceManager
import com.mivonia.velnonor.client.backendprocess.deviceapi.base.ScreenshotProvider
import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.keyboard.KeyboardEmulatorConfig
import com.mivonia.velnonor.client.clientprocess.BootViewMvc
import com.mivonia.velnonor.client.clientprocess.common.SnackBarHelper
import com.mivonia.velnonor.client.clientprocess.common.UserInteractionInterceptor
import com.mivonia.velnonor.client.clientprocess.common.preview.IPreviewController
import com.mivonia.velnonor.client.clientprocess.common.recovery.RecoveryMenuHelper
import com.mivonia.velnonor.client.clientprocess.common.snack.VelnonorSnackBar
import com.mivonia.velnonor.client.clientprocess.features.SensorEventProvider
import com.mivonia.velnonor.client.clientprocess.features.keyboard.KeyboardEmulatorController
import com.mivonia.velnonor.client.clientprocess.ipc.ClientActionApiImpl
import com.mivonia.velnonor.client.clientprocess.ipc.VelnonorClientCommunicator
import com.mivonia.velnonor.client.clientprocess.screens.common.NavDirectionProvider
import com.mivonia.velnonor.client.clientprocess.screens.common.NavigationForwarder
import com.mivonia.velnonor.client.clientprocess.screens.common.ViewMvcFactory
import com.mivonia.velnonor.client.clientprocess.screens.common.controllers.BaseActivity
import com.mivonia.velnonor.client.clientprocess.screens.common.safeNavigate
import com.mivonia.velnonor.client.clientprocess.screens.signage.webview.ContentChromeClient
import com.mivonia.velnonor.client.clientprocess.usecases.ClientUseCaseFactory
import com.mivonia.velnonor.client.common.CrashStatReader
import com.mivonia.velnonor.client.common.MemoryWatchdog
import com.mivonia.velnonor.client.common.ProcessUtils
import com.mivonia.velnonor.client.common.crashlytics.CrashHandler
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences
import com.mivonia.velnonor.client.common.timeout.TimeoutWatcher
import info.velnonor.functional.UseCase
import info.velnonor.log.Logging
import info.velnonor.utils.extensions.closeSystemDialogsIf
import info.velnonor.utils.extensions.isApplicationLocked
import info.velnonor.wb_tools.ToolBox
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class BootActivity : BaseActivity(), BootViewMvc.Listener,
    RecoveryMenuHelper.ActivityMenuObserver,
    SharedPreferences.OnSharedPreferenceChangeListener, ClientActionApiImpl.ActivityListener {

    /**
     * Registered when the activity is constructed, because AndroidX requires result launchers to
     * be registered before the activity reaches STARTED. The result goes to whatever
     * onConfigurationFileSelected holds at delivery time, and it is dropped if that is null.
     */
    val selectConfigFileResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onConfigurationFileSelected?.invoke(result)
        }

    @Inject
    lateinit var crashHandler: CrashHandler

    @Inject
    lateinit var previewController: IPreviewController

    @Inject
    lateinit var scheduler: Scheduler

    @Inject
    lateinit var sensorEventProvider: SensorEventProvider

    @Inject
    lateinit var crashStatReader: CrashStatReader

    @Inject
    lateinit var velnonorClientCommunicator: VelnonorClientCommunicator

    @Inject
    lateinit var clientActionApiImpl: ClientActionApiImpl

    @Inject
    lateinit var timeoutWatcher: TimeoutWatcher

    @Inject
    lateinit var velnonorPreferences: VelnonorPreferences

    @Inject
    lateinit var snackBarHelper: SnackBarHelper

    @Inject
    lateinit var userInteractionInterceptor: UserInteractionInterceptor

    @Inject
    lateinit var memoryWatchdog: MemoryWatchdog

    @Inject
    lateinit var recoveryMenuHelper: RecoveryMenuHelper

    @Inject
    lateinit var screenshotProvider: ScreenshotProvider

    @Inject
    lateinit var clientUseCaseFactory: ClientUseCaseFactory

    @Inject
    lateinit var viewMvcFactory: ViewMvcFactory

    @Inject
    lateinit var deviceManager: DeviceManager

    @Inject
    lateinit var navDirectionProvider: NavDirectionProvider

    @Inject
    lateinit var navigationForwarder: NavigationForwarder

    @Inject
    lateinit var gson: Gson

    @Inject
    lateinit var fileFactory: FileFactory

    @Inject
    lateinit var keyboardEmulatorController: KeyboardEmulatorController

    @Inject
    lateinit var toolBox: ToolBox

    /**
     * Must be set before selectConfigFileResultLauncher is launched, or the chosen file result is
     * ignored.
     */
    var onConfigurationFileSelected: ((ActivityResult) -> Unit)? = null

    lateinit var viewMvc: BootViewMvc

    /**
     * Assigned in onResume, so calling navigateTo before the first resume throws
     * UninitializedPropertyAccessException.
     */
    lateinit var navController: NavController
    /**
     * Non-null only between onResume and onPause, which create and release it.
     */
    private var wakeLock: PowerManager.WakeLock? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before anything below, since viewMvcFactory and the other injected fields are
        // uninitialised until now.
        injector.inject(this)
        Logging.initialize(this, false, "velnonor.log")

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        viewMvc = viewMvcFactory.getBootViewMvc(null)
        // Gives the snack bar helper the view it needs, so onErrorMessage can show errors.
        snackBarHelper.viewMvc = viewMvc

        setContentView(viewMvc.rootView)
        recoveryMenuHelper.setScope(lifecycleScope)
        recoveryMenuHelper.setActivity(this)
        // A non-null bundle means the activity is being recreated, for example after the key
        // written in onSaveInstanceState. It then hands off to ProcessUtils instead of continuing
        // with restored state.
        if (savedInstanceState != null) {
            ProcessUtils.restartProcessWithActivity(this, BootActivity::class.java)
        }
        // Paired with removeWindowCallback in onDestroy.
        userInteractionInterceptor.wrapWindowCallback(window, this)
        screenshotProvider.setApplicationWindow(window)
    }

    override fun onDestroy() {
        // Teardown stops the scheduler and logging, drops the window callback and unbinds the
        // backend service before the platform destroys the activity.
        scheduler.stop()
        Logging.destroy()
        userInteractionInterceptor.removeWindowCallback(window)
        velnonorClientCommunicator.unBindBackendService()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // Each registration here has a matching removal in onStop, so callbacks arrive only while
        // the activity is started.
        viewMvc.registerListener(this)
        velnonorPreferences.registerListener(this)
        clientActionApiImpl.addObserver(this)
        recoveryMenuHelper.addObserver(this)
        // updateNavigationMenu suspends, so it is launched rather than called directly.
        lifecycleScope.launch {
            updateNavigationMenu()
        }
        crashStatReader.addAppStart()
        // Defaults to false when the preference is unset, matching the showDebugEnabled branch in
        // onSharedPreferenceChanged.
        val isDebugEnabled: Boolean = velnonorPreferences.deviceSettings.isShowDebugEnabled(
            false
        )
        Logging.isDebugEnabled = isDebugEnabled
        ContentChromeClient.debugLogEnabled = isDebugEnabled
    }

    override fun onStop() {
        viewMvc.unregisterListener(this)
        velnonorPreferences.unregisterListener(this)
        clientActionApiImpl.removeObserver(this)
        recoveryMenuHelper.removeObserver(this)
        super.onStop()
    }

    override fun onResume() {
        super.onResume()

        // SCREEN_BRIGHT_WAKE_LOCK is deprecated, which is why the warning is suppressed. The two
        // flags are distinct bits, so adding them equals OR-ing them, and ACQUIRE_CAUSES_WAKEUP
        // turns the screen on when the lock is acquired.
        @Suppress("DEPRECATION")
        wakeLock = (getSystemService(Context.POWER_SERVICE) as PowerManager)
            .newWakeLock(
                PowerManager.SCREEN_BRIGHT_WAKE_LOCK + PowerManager.ACQUIRE_CAUSES_WAKEUP,
                "$packageName screen lock"
            )?.apply {
                // Acquired without a timeout, so the lock stays held until onPause releases it.
                acquire()
            }

        navController = Navigation.findNavController(viewMvc.fragmentContainer)
        // Passes true when the window lacks focus at resume time.
        closeSystemDialogsIf(!hasWindowFocus())
    }

    override fun onPause() {
        // Releases only a held lock, because releasing a reference-counted wake lock that is not
        // held throws.
        wakeLock?.takeIf { it.isHeld }
            ?.also {
                it.release()
            }
        wakeLock = null
        super.onPause()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            // Reapplied each time focus returns, because the system can clear immersive flags
            // while another window, such as a dialog, has focus.
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            // Keeps D-pad focus inside the drawer when it is open and the window regains focus.
            if (viewMvc.isDrawerOpen()) {
                viewMvc.focusFirstDrawerNavigationViewMenuItem()
            }
        }
    }

    override fun onUserInteraction() {
        super.onUserInteraction()
        // Every touch or key interaction resets the inactivity timer.
        timeoutWatcher.refresh()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // onCreate checks only that the bundle is non-null, not this key's value.
        outState.putBoolean(KEY_ORIENTATION_CHANGED, true)
    }

    override fun onNavigationItemSelected(item: MenuItem) {
        recoveryMenuHelper.onItemClicked(item.itemId)
    }

    /**
     * Observers are asked in order. The first one that returns true consumes the event, and
     * because of the short-circuit, later observers are still visited but their onBackPressed is
     * not called. If no observer consumes it, an open drawer is closed; otherwise the default back
     * behaviour runs.
     */
    override fun onBackPressed() {
        var backPressedConsumed = false
        observable.notifyObservers {
            if (!backPressedConsumed && it.onBackPressed()) {
                backPressedConsumed = true
            }
        }
        if (backPressedConsumed) {
            return
        }
        if (viewMvc.isDrawerOpen()) {
            viewMvc.closeDrawer()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * MENU pressed down with the drawer closed opens the drawer and still passes the event on.
     * While the drawer is open, every key takes the default path so it can navigate the drawer.
     * Otherwise the keyboard emulator gets first refusal. For example, MENU ACTION_UP with the
     * drawer closed skips the first branch and reaches the emulator.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (!viewMvc.isDrawerOpen() && event.keyCode == KeyEvent.KEYCODE_MENU && event.action == KeyEvent.ACTION_DOWN) {
            openDrawer()
            return super.dispatchKeyEvent(event)
        }
        return if (viewMvc.isDrawerOpen()) {
            super.dispatchKeyEvent(event)
        } else
            keyboardEmulatorController.handleKeyEvent(event) || super.dispatchKeyEvent(event)
    }

    override fun onErrorMessage(message: String) {
        lifecycleScope.launch {
            snackBarHelper.showError(message, VelnonorSnackBar.LENGTH_LONG)
        }
    }

    override fun onUnRootedUpdate() {
        lifecycleScope.launch {
            // Does nothing when there is no update file.
            val path: File = deviceManager.updateFileLocation ?: return@launch
            // Made world-readable so the package installer can read it through a file URI on pre-N
            // devices.
            path.setReadable(true, false)
            val uri: Uri
            uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                FileProvider.getUriForFile(this@BootActivity, packageName, path)
            } else {
                Uri.fromFile(path)
            }
            val installIntent = Intent(Intent.ACTION_VIEW, uri)
            installIntent.putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true)
            installIntent.setDataAndType(uri, "application/vnd.android.package-archive")
            // CLEAR_TASK works only together with NEW_TASK. The read-URI grant lets the installer
            // open the content URI.
            installIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            startActivity(installIntent)
        }

    }

    override fun openDrawer() {
        // Each suspend call finishes before the next, so the header and menu are refreshed before
        // the drawer becomes visible.
        lifecycleScope.launch {
            updateRecoveryHeaderInfo()
            updateNavigationMenu()
            viewMvc.openDrawer()
        }
    }

    override fun navigateTo(direction: NavDirections) {
        navController.safeNavigate(navDirectionProvider.signageFragmentResId, direction)
    }

    /**
     * Finishing leads to onDestroy, which performs the teardown.
     */
    override fun haltAction() {
        finish()
    }

    override fun closeDrawer() {
        viewMvc.closeDrawer()

    }

    override fun isDrawerOpen() = viewMvc.isDrawerOpen()

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {


        // Matches raw preference keys; a null key or any other key is ignored.
        when (key) {

            "irHandleByDevice" -> {
                val isIrHandleByDeviceEnabled =
                    velnonorPreferences.deviceSettings.isIrHandleByDeviceEnabled(false)
                keyboardEmulatorController.setIrHandlingByDevice(isIrHandleByDeviceEnabled)
            }

            "backendUrl", "deviceName" -> {
                // launchWhenStarted defers the header refresh until the lifecycle is at least
                // STARTED.
                lifecycleScope.launchWhenStarted {
                    updateRecoveryHeaderInfo()
                }
            }

            "showDebugEnabled" -> {
                val isDebugEnabled: Boolean =
                    velnonorPreferences.deviceSettings.isShowDebugEnabled(
                        false
                    )
                Logging.isDebugEnabled = isDebugEnabled
                ContentChromeClient.debugLogEnabled = isDebugEnabled
            }

            "memoryWatchdogEnabled" -> {
                onMemoryWatchdogEnabledPrefChanged()
            }
        }

    }

    /**
     * Starts the watchdog only when it is enabled and not already watching, and stops it only when
     * it is disabled and watching, so repeated notifications never double-start or double-stop it.
     * The memory limit defaults to 0.7 and is written only when it changes; for example, current
     * 0.7 and stored 0.8 sets 0.8.
     */
    private fun onMemoryWatchdogEnabledPrefChanged() {
        val memoryWatchdogEnabled =
            velnonorPreferences.deviceProperties.getMemoryWatchdogEnabled(false)
        if (memoryWatchdogEnabled && !memoryWatchdog.isWatching) {
            clientUseCaseFactory.initializeMemoryWatchdogUseCase.execute(this, lifecycleScope)
        } else if (!memoryWatchdogEnabled && memoryWatchdog.isWatching) {
            memoryWatchdog.stop()
        }

        val currentLimit = memoryWatchdog.memoryLimit
        val newLimit = velnonorPreferences.deviceProperties.getMemoryLimit(0.7)
        if (currentLimit != newLimit) {
            memoryWatchdog.memoryLimit = newLimit
        }
    }

    private suspend fun updateRecoveryHeaderInfo() {
        // The use case receives this coroutineScope, so any coroutine it launches there completes
        // before the function returns. A failed result leaves the header unchanged.
        coroutineScope {
            clientUseCaseFactory.getRecoveryHeaderInfoUseCase.execute(UseCase.None(), this) {
                it.rightOrNull?.let { info ->
                    viewMvc.setDrawerHeaderData(
                        info.logoUrl,
                        info.deviceName,
                        info.serverAddress,
                        info.installed,
                        info.ipAddresses
                    )
                }
            }
        }
    }

    private suspend fun updateNavigationMenu() {
        val deviceCanBeRooted = deviceManager.isRooted()
        val deviceCanLock = deviceManager.canLock()
        // When the device cannot lock, the lock option state is reported as true.
        val lockMenuState = if (deviceCanLock) isApplicationLocked() else true
        var isSystemUiExist = false
        var isSystemUiEnabled = false
        // A successful result marks System UI as present and records its state. A failure leaves
        // both false, which disables the System UI option. For example, rooted with canLock and a
        // success of false gives an enabled option in the off state.
        coroutineScope {
            clientUseCaseFactory.getSystemUiEnabledStateUseCase.execute(
                packageManager,
                this
            ) {
                it.rightOrNull?.let { enabled ->
                    isSystemUiExist = true
                    isSystemUiEnabled = enabled
                }
            }
        }
        viewMvc.setLockMenuOptionEnable(deviceCanBeRooted && deviceCanLock)
        viewMvc.setLockMenuOptionState(lockMenuState)
        viewMvc.setSystemUiOptionEnable(deviceCanBeRooted && deviceManager.canLock() && isSystemUiExist)
        viewMvc.setSystemUiOptionState(isSystemUiEnabled)
    }

    override fun onKeyEventHandlerConfigurationObtained(keyboardEmulatorConfigString: String) {
        // Runs on the Default dispatcher. An empty string closes the emulator, and JSON that fails
        // to parse, or that parses to null, leaves the current config unchanged.
        lifecycleScope.launch(Dispatchers.Default) {
            if (keyboardEmulatorConfigString.isEmpty()) {
                keyboardEmulatorController.close()
                return@launch
            }
            val config = runCatching {
                gson.fromJson(keyboardEmulatorConfigString, KeyboardEmulatorConfig::class.java)
            }.getOrNull() ?: return@launch
            keyboardEmulatorController.setConfig(config)
        }
    }

    override fun onSensorEvent(event: String) {
        lifecycleScope.launch {
            sensorEventProvider.post(event)
        }
    }

    companion object {
        /**
         * Written in onSaveInstanceState so that a recreated activity always receives a non-null
         * bundle.
         */
        const val KEY_ORIENTATION_CHANGED = "com.mivonia.velnonor.BootActivity.OnOrientationChanged"
    }
}
