/*
 * Collects a device configuration in a non-cancelable dialog and finishes by publishing
 * DEVICE_CONFIGURATION_ACCEPTED = true through the nav controller and dismissing itself. The
 * configuration comes from one of two sources. The first is the typed server URL with the switch
 * and selection values, saved once onHelloServer reports the server reachable. The second is a
 * configuration file on external storage, read by a root use case or through a document-tree
 * picker launched by BootActivity. View callbacks only store values in private fields; the accept
 * and hello-server paths read them later. Observers are registered in onStart and removed in
 * onStop. While work runs, the accept button shows progress and the inactivity watcher is off;
 * every failure path turns both back.
 */
package com.mivonia.velnonor.client.clientprocess.screens.configuration.dialog

import android.app.Activity.RESULT_OK
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.activity.result.ActivityResult
import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.mivonia.velnonor.client.BuildConfig
import com.mivonia.velnonor.client.R
import com.mivonia.velnonor.client.backendprocess.common.FileFactory
import com.mivonia.velnonor.client.backendprocess.deviceapi.DeviceManager
import com.mivonia.velnonor.client.clientprocess.common.SnackBarHelper
import com.mivonia.velnonor.client.clientprocess.common.setNavigationResult
import com.mivonia.velnonor.client.clientprocess.common.snack.VelnonorSnackBar
import com.mivonia.velnonor.client.clientprocess.ipc.ClientActionApiImpl
import com.mivonia.velnonor.client.clientprocess.screens.common.NavigationForwarder
import com.mivonia.velnonor.client.clientprocess.screens.common.ViewMvcFactory
import com.mivonia.velnonor.client.clientprocess.screens.common.controllers.BackPressDispatcher
import com.mivonia.velnonor.client.clientprocess.screens.common.controllers.BackPressedListener
import com.mivonia.velnonor.client.clientprocess.screens.common.controllers.BaseDialogFragment
import com.mivonia.velnonor.client.clientprocess.usecases.ClientUseCaseFactory
import com.mivonia.velnonor.client.clientprocess.usecases.model.config.DeviceConfig
import com.mivonia.velnonor.client.clientprocess.usecases.model.config.ExternalStorageDeviceConfig
import com.mivonia.velnonor.client.common.timeout.TimeoutWatcher
import com.mivonia.velnonor.client.init.BootActivity
import info.velnonor.functional.UseCase
import info.velnonor.functional.carryOn
import info.velnonor.functional.onFailure
import info.velnonor.functional.onSuccess
import info.velnonor.utils.extensions.isApplicationLocked
import info.velnonor.wb_tools.ToolBox
import java.nio.charset.Charset
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

class BaseConfigurationDialogFragment : BaseDialogFragment(),
    BaseConfigurationDialogViewMvc.Listener,
    ClientActionApiImpl.ConfigurationListener,
    TimeoutWatcher.Observer,
    BackPressedListener {

    @Inject
    lateinit var deviceManager: DeviceManager

    @Inject
    lateinit var toolBox: ToolBox

    @Inject
    lateinit var fileFactory: FileFactory

    @Inject
    lateinit var gson: Gson

    @Inject
    lateinit var viewMvcFactory: ViewMvcFactory

    @Inject
    lateinit var timeoutWatcher: TimeoutWatcher

    @Inject
    lateinit var backPressDispatcher: BackPressDispatcher

    @Inject
    lateinit var clientActionApiImpl: ClientActionApiImpl

    @Inject
    lateinit var clientUseCaseFactory: ClientUseCaseFactory

    @Inject
    lateinit var navigationForwarder: NavigationForwarder

    private lateinit var viewMvc: BaseConfigurationDialogViewMvc

    @Inject
    lateinit var snackBarHelper: SnackBarHelper

    /**
     * Replaced in onCreateDialog by the first BuildConfig default and then updated by
     * onServerUrlChanged, so it holds the URL as currently typed.
     */
    private var serverUrl = "";
    private var deviceType = "";
    private var runningMode = "";
    /**
     * Debug logging starts on for non-release builds and off for release builds until the
     * ENABLE_DEBUG switch changes it.
     */
    private var isDebugLogEnabled = !BuildConfig.RELEASE
    private var isAutoUpdateEnabled = true
    private var isLockEnabled = false
    private var qbicDisplayMode = "";
    /**
     * Read by onStartTimeout and onFinishTimeout; while false, both return without touching the
     * countdown.
     */
    private var isUserInactivityWatcherEnabled = true;

    /**
     * If the system service is not an InputMethodManager, imm is null and nothing happens.
     */
    private fun hideKeyboard(v: View) {
        val systemService = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE)
        val imm = if (systemService is InputMethodManager) systemService else null
        imm?.hideSoftInputFromWindow(v.windowToken, 0)
    }

    /**
     * Compares raw screen coordinates with the view's visible rectangle in screen coordinates. For
     * example, with a rect of (100,200)-(500,260), a touch at (50,230) is outside and gives true.
     * A focused view that is not an EditText always gives false, so its focus is kept.
     */
    private fun isTouchOutsideInputBox(v: View, ev: MotionEvent): Boolean {
        if (v is EditText) {
            val globalVisibleRect = Rect()
            v.getGlobalVisibleRect(globalVisibleRect)
            val x = ev.rawX.toInt()
            val y = ev.rawY.toInt()
            return !globalVisibleRect.contains(x, y)
        }
        return false
    }

    /**
     * The inner coroutineScope returns only after the work the use case starts in it has finished,
     * so url is already set when it is checked. A failed result leaves url null and the default
     * URL stays in the view.
     */
    private fun loadDeviceConfigFromPreference() {
        lifecycleScope.launch {
            var url: String? = null
            coroutineScope {
                clientUseCaseFactory.getDeviceConfigUseCase.execute(UseCase.None(), this) {
                    it.getRightOrNull()?.let { config ->
                        url = config.url
                    }
                }
            }
            url?.let { viewMvc.setUrl(it) }
        }
    }

    /**
     * Only RESULT_OK reads the configuration; any other result restores the progress state and the
     * inactivity watcher.
     */
    internal fun onConfigurationFileRequested(result: ActivityResult) {
        if (RESULT_OK == result.resultCode) {
            // The file is read and parsed on the calling thread before any coroutine starts.
            val config: ExternalStorageDeviceConfig? = readExternalStorageConfigUnRooted(result)
            if (config != null) {
                lifecycleScope.launch {
                    clientUseCaseFactory.handleExternalStorageDeviceConfigUseCase.execute(config)
                        .onSuccess {

                            // Same success ending as onHelloServer and the rooted branch of
                            // onReadConfigurationClicked.
                            setNavigationResult(
                                navigationForwarder.findNavController(this@BaseConfigurationDialogFragment),
                                DEVICE_CONFIGURATION_ACCEPTED,
                                true
                            )
                            dismiss()
                        }
                        .onFailure {
                            // Progress and the watcher are restored so the user can try again.
                            snackBarHelper.showError("Unable to configure device!")
                            setProgressButtonInProgressState(false)
                            setUserInactivityWatcherEnabled(true)
                        }
                }
            } else {
                snackBarHelper.showError("Unable to read configuration from external storage device!")
                setProgressButtonInProgressState(false)
                setUserInactivityWatcherEnabled(true)
            }
        } else {
            setProgressButtonInProgressState(false)
            setUserInactivityWatcherEnabled(true)
        }
    }

    private fun readExternalStorageConfigUnRooted(result: ActivityResult): ExternalStorageDeviceConfig? {
        // result.data.data is the folder tree URI chosen in the picker; a missing intent or URI
        // ends in the outer run block.
        result.data?.data?.let { selectedFolderUri ->
            val documentFile = DocumentFile.fromTreeUri(requireActivity(), selectedFolderUri)
            if (documentFile == null) {
                if (Timber.treeCount > 0) {
                    Timber.e( "Unable to find selected folder.")
                }
                return null
            }
            // findFile searches only the direct children of the chosen folder, by the name from
            // fileFactory.externalConfigFile.
            val configFile = documentFile.findFile(fileFactory.externalConfigFile.name)
            if (configFile == null) {
                if (Timber.treeCount > 0) {
                    Timber.e( "Unable to find configuration file.")
                }
                return null
            }
            requireActivity().contentResolver.openInputStream(configFile.uri)?.also { inputStream ->
                try {
                    // Read with the platform default charset; use closes the reader and the stream
                    // under it, including when returning from inside the block.
                    inputStream.reader(Charset.defaultCharset()).use {

                        // This return exits the whole method. Gson returns null for empty text, so
                        // an empty file also yields null.
                        return gson.fromJson(
                            it.readText(),
                            ExternalStorageDeviceConfig::class.java
                        )

                    }
                } catch (e: Throwable) {
                    // an unreadable or invalid configuration file yields null
                }
            } ?: run {
                // Reached only when openInputStream returns null; a stream that fails while being
                // read falls into the catch instead.
                if (Timber.treeCount > 0) {
                    Timber.e( "unable to create input stream for configuration file.")
                }
            }
        } ?: run {
            // Reached only when the intent or its URI is null, because the let block above always
            // produces a non-null value.
            if (Timber.treeCount > 0) {
                Timber.e("Activity result is null.")
            }
        }
        // Every path that did not return a parsed config ends here, including a caught exception.
        return null
    }

    /**
     * The accept button is enabled exactly when no work is in progress.
     */
    internal fun setProgressButtonInProgressState(isInProgress: Boolean) {
        viewMvc.setAcceptButtonEnable(!isInProgress)
        if (isInProgress) viewMvc.showProgress() else viewMvc.hideProgress()
    }

    internal fun setUserInactivityWatcherEnabled(enable: Boolean) {
        // The flag is written first, so the timeout callbacks read the new value from then on.
        isUserInactivityWatcherEnabled = enable
        timeoutWatcher.refresh()
        if (enable) viewMvc.startCountDownTimer() else viewMvc.stopCountDownTimer()
    }

    private fun showErrorSnackBar(stringId: Int) {
        val errorMessage = getString(stringId)
        snackBarHelper.showError(errorMessage, VelnonorSnackBar.LENGTH_LONG)
    }

    /**
     * The lock option depends on root access and the current lock state; the Qbic option depends
     * only on toolBox.deviceTool.isQbic.
     */
    override fun onAdvanceOptionsOpened() {
        val isApplicationLocked = requireActivity().isApplicationLocked()
        viewMvc.setLockingPropertyEnableWithArgs(deviceManager.isRooted(), isApplicationLocked)
        viewMvc.setQbicPropertyEnable(toolBox.deviceTool.isQbic())
    }

    /**
     * An empty URL shows an error and clears progress but leaves the watcher alone. Otherwise the
     * watcher is turned off and the processed URL goes to checkServerUseCase. Progress stays on
     * here; onHelloServer is where the shown code turns it off on that path.
     */
    override fun onConfigurationAcceptedClicked() {
        lifecycleScope.launch(Dispatchers.Main){
            setProgressButtonInProgressState(true)
            if (serverUrl.isNotEmpty()) {
                setUserInactivityWatcherEnabled(false)
                toolBox.urlTool.processRawUrl(serverUrl)
                    .also { processedUrl ->
                        clientUseCaseFactory.checkServerUseCase.execute(processedUrl)
                    }
            } else {
                showErrorSnackBar(R.string.snack_e_server_url_empty)
                setProgressButtonInProgressState(false)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so the injected fields are set when the base class
        // onCreate runs.
        injector.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The view is built here rather than in onCreateView, so viewMvc exists before onStart
        // registers listeners on it.
        viewMvc = viewMvcFactory.getBaseConfigurationDialogMvc(null)
        serverUrl = BuildConfig.INIT_DEVICE_CONFIG_SERVER_DEFAULTS[0]
        viewMvc.setUrl(serverUrl)
        viewMvc.setDebugEnableWithArgs(
            BuildConfig.RELEASE || BuildConfig.RC,
            BuildConfig.DEVELOPMENT
        )
        // Together with onBackPressed, this keeps the user from leaving the dialog without a
        // configuration.
        isCancelable = false
        // Runs asynchronously; a stored URL later replaces the default in the view, but serverUrl
        // is changed only by onServerUrlChanged.
        loadDeviceConfigFromPreference()

        val dialog =
            object : Dialog(requireContext()) {
                override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
                    // Only ACTION_DOWN is checked. The event is always passed on to super, so the
                    // tapped view still receives it.
                    if (ev.action == MotionEvent.ACTION_DOWN) {
                        currentFocus?.also { focusedView ->
                            if (isTouchOutsideInputBox(focusedView, ev)) {
                                focusedView.clearFocus()
                                hideKeyboard(focusedView)
                            }
                        }
                    }
                    return super.dispatchTouchEvent(ev)
                }
            }
        // Android requires window features to be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(viewMvc.rootView)
        // Transparent dialog theme
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // With the transparent background and no dimming, only the content of viewMvc.rootView is
        // visible.
        dialog.window?.setDimAmount(0f)

        // fix size for the smallest devices
        val configuration = resources.configuration
        val dw = configuration.smallestScreenWidthDp
        // For example, a smallestScreenWidthDp of 360 gets full width, with full height in
        // landscape and wrap-content height in portrait. A value of 600 keeps the layout from the
        // theme.
        if (dw < 480) {
            // change dialog height to wrap content for smallest devices.
            val dialogHeight =
                if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) WindowManager.LayoutParams.MATCH_PARENT
                else WindowManager.LayoutParams.WRAP_CONTENT
            dialog.window?.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                dialogHeight
            )
        }
        hideSystemUI(dialog)
        return dialog
    }

    override fun onDeviceTypeSelected(deviceType: String) {
        // Stored only; onHelloServer copies it into the DeviceConfig.
        this.deviceType = deviceType
    }

    /**
     * Restarts the visible countdown only while the watcher flag is on.
     */
    override fun onFinishTimeout() {
        // disable if is not enabled.
        if (!isUserInactivityWatcherEnabled) return
        lifecycleScope.launch {
            viewMvc.startCountDownTimer()
        }
    }

    override fun onHelloServer(reachable: Boolean) {
        lifecycleScope.launch(Dispatchers.Main) {
            // Progress and the watcher are reset first, whether or not the server answered.
            setProgressButtonInProgressState(false)
            setUserInactivityWatcherEnabled(true)
            if (reachable) {
                // The URL is processed again from the current serverUrl instead of reusing the
                // value sent to checkServerUseCase.
                toolBox.urlTool.processRawUrl(serverUrl)
                    .also { processedUrl ->
                        val config = DeviceConfig(
                            url = processedUrl,
                            deviceType = deviceType,
                            runningMode = runningMode,
                            isDebugLogEnabled = isDebugLogEnabled
                        )

                        // coroutineScope waits until the config has been saved, so the lock and
                        // the navigation result come after the save.
                        coroutineScope {
                            clientUseCaseFactory.setDeviceConfigUseCase.execute(config, this)
                        }
                        // Set only through the LOCK switch in onSwitchChanged.
                        if (isLockEnabled) {
                            clientUseCaseFactory.lockDeviceUseCase.execute();
                        }

                        setNavigationResult(
                            navigationForwarder.findNavController(
                                this@BaseConfigurationDialogFragment
                            ), DEVICE_CONFIGURATION_ACCEPTED, true
                        )
                        dismiss()

                    }
            } else showErrorSnackBar(R.string.snack_e_server_not_signage)
        }
    }

    /**
     * Stored only; the shown code does not read it again.
     */
    override fun onQbicDisplayModeSelected(qbicDisplayMode: String) {
        this.qbicDisplayMode = qbicDisplayMode;
    }

    /**
     * Progress and the watcher are switched off before either branch, so each failure path must
     * restore them.
     */
    override fun onReadConfigurationClicked() {
        setProgressButtonInProgressState(true)
        setUserInactivityWatcherEnabled(false)
        if (deviceManager.isRooted()) {
            lifecycleScope.launch {
                // carryOn passes the fetched config to the handle use case. The trailing onFailure
                // reports the read error and restores the UI.
                clientUseCaseFactory
                    .fetchExternalStorageDeviceConfigWithRootUseCase
                    .execute().carryOn{ config ->
                        clientUseCaseFactory.handleExternalStorageDeviceConfigUseCase.execute(config)
                            .onSuccess {
                                setNavigationResult(
                                    navigationForwarder.findNavController(this@BaseConfigurationDialogFragment),
                                    DEVICE_CONFIGURATION_ACCEPTED,
                                    true
                                )
                                dismiss()
                            }
                            .onFailure {
                                snackBarHelper.showError("Unable to configure device!")
                                setProgressButtonInProgressState(false)
                                setUserInactivityWatcherEnabled(true)
                            }
                    }.onFailure {
                        snackBarHelper.showError("Unable to read configuration from external storage device!")
                        setProgressButtonInProgressState(false)
                        setUserInactivityWatcherEnabled(true)
                    }
            }
        } else {
            // The tree picker's result comes back through BootActivity to
            // onConfigurationFileRequested. That link is set in onStart.
            Intent(Intent.ACTION_OPEN_DOCUMENT_TREE).apply {
                flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            }.also { intent ->
                (requireActivity() as? BootActivity)?.selectConfigFileResultLauncher?.launch(intent)
            }
        }
    }


    override fun onRunningModeSelected(runningMode: String) {
        this.runningMode = runningMode
    }

    override fun onServerUrlChanged(serverUrl: String) {
        this.serverUrl = serverUrl
    }

    override fun onStart() {
        super.onStart()
        // Every registration here is undone in onStop, so callbacks reach the fragment only while
        // it is started.
        viewMvc.registerListener(this)
        backPressDispatcher.addObserver(this)
        clientActionApiImpl.addObserver(this)
        timeoutWatcher.addObserver(this)
        // Started after the fragment is registered as an observer, so no timeout callback is
        // missed.
        timeoutWatcher.start()
        (requireActivity() as? BootActivity)?.onConfigurationFileSelected =
            ::onConfigurationFileRequested
    }

    /**
     * Hides the countdown while the watcher runs, but only when the flag is on.
     */
    override fun onStartTimeout() {
        // disable if is not enabled.
        if (!isUserInactivityWatcherEnabled) return
        lifecycleScope.launch {
            viewMvc.stopCountDownTimer()
        }
    }

    override fun onStop() {
        super.onStop()
        // The watcher is stopped before its observer is removed, and the fragment stays registered
        // with it until the last line.
        timeoutWatcher.stop()
        viewMvc.unregisterListener(this)
        backPressDispatcher.removeObserver(this)
        clientActionApiImpl.removeObserver(this)
        timeoutWatcher.removeObserver(this)
    }

    /**
     * Maps each switch to its field. The values are read only when a configuration is built or
     * saved later.
     */
    override fun onSwitchChanged(key: DeviceConfigSwitchKeys, value: Boolean) {
        when (key) {
            DeviceConfigSwitchKeys.ENABLE_DEBUG -> isDebugLogEnabled = value
            DeviceConfigSwitchKeys.AUTO_UPDATE -> isAutoUpdateEnabled = value
            DeviceConfigSwitchKeys.LOCK -> isLockEnabled = value
        }
    }

    /**
     * Returns true on every call, so a back press is treated as handled by this fragment.
     */
    override fun onBackPressed(): Boolean {
        return true
    }

    /**
     * Keys sent by the view through onSwitchChanged.
     */
    enum class DeviceConfigSwitchKeys {
        ENABLE_DEBUG,
        AUTO_UPDATE,
        LOCK
    }

    companion object {
        /**
         * Result key set to true by all three success paths before dismiss.
         */
        const val DEVICE_CONFIGURATION_ACCEPTED = "DEVICE_CONFIGURATION_ACCEPTED"
    }

}
