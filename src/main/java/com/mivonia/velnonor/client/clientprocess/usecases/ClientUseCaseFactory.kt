/*
 * Builds use case objects from one shared set of collaborators passed to the constructor. Each
 * property has a custom getter and no backing field, so every read builds a new instance and
 * nothing is cached; two reads of the same property give two distinct objects. Some use cases are
 * built from other use cases by reading this factory's own getters, so the inner ones are also new
 * per read. The two functions take per-call data that the property getters cannot supply. All
 * instances from one factory share the same communicator, preferences, device manager and other
 * injected objects.
 */
package com.mivonia.velnonor.client.clientprocess.usecases

import android.content.Context

import com.google.gson.Gson
import com.mivonia.velnonor.client.backendprocess.common.FileFactory
import com.mivonia.velnonor.client.backendprocess.deviceapi.DeviceManager
import com.mivonia.velnonor.client.backendprocess.features.sensor.report.events.ContentChangedEvent
import com.mivonia.velnonor.client.clientprocess.common.cache.usecase.DownloadMissingVideoUseCase
import com.mivonia.velnonor.client.clientprocess.common.cache.usecase.GetVideoUriUseCase
import com.mivonia.velnonor.client.clientprocess.common.cache.usecase.ProcessWebResourceUseCase
import com.mivonia.velnonor.client.clientprocess.common.preview.IPreviewController
import com.mivonia.velnonor.client.clientprocess.ipc.VelnonorClientCommunicator
import com.mivonia.velnonor.client.common.MemoryWatchdog
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences

import info.velnonor.wb_tools.ToolBox

/**
 * The constructor parameters are the factory's only state. Each getter passes some of them through
 * unchanged, so state held by a use case lives in these shared collaborators, not in the use case
 * object.
 */
class ClientUseCaseFactory(
    private val gson: Gson,
    private val context: Context,
    private val toolBox: ToolBox,
    private val fileFactory: FileFactory,
    private val deviceManager: DeviceManager,
    private val memoryWatchdog: MemoryWatchdog,
    private val previewController: IPreviewController,
    private val velnonorPreferences: VelnonorPreferences,
    private val velnonorClientCommunicator: VelnonorClientCommunicator
) {

    /**
     * Because this is a getter, holding a reference is the only way to keep one instance. Any
     * per-instance state is lost on the next read of the property.
     */
    val checkServerUseCase: CheckServerUseCase
        get() = CheckServerUseCase(velnonorClientCommunicator)

    val clearCacheUseCase: ClearCacheUseCase
        get() = ClearCacheUseCase(velnonorClientCommunicator)

    val clearPreferencesUseCase: ClearPreferencesUseCase
        get() = ClearPreferencesUseCase(velnonorPreferences, context)

    val downloadMissingVideoUseCase: DownloadMissingVideoUseCase
        get() = DownloadMissingVideoUseCase(toolBox, velnonorClientCommunicator)

    /**
     * Takes no collaborators, so instances from different factories are built the same way.
     */
    val fetchAllAppListUseCase: FetchAllAppListUseCase
        get() = FetchAllAppListUseCase()

    val fetchExternalStorageDeviceConfigWithRootUseCase: FetchExternalStorageDeviceConfigWithRootUseCase
        get() = FetchExternalStorageDeviceConfigWithRootUseCase(gson, toolBox, fileFactory)

    val forceUpdateUseCase: ForceUpdateUseCase
        get() = ForceUpdateUseCase(velnonorClientCommunicator)

    val getConnectedPortsUseCase: GetConnectedPortsUseCase
        get() = GetConnectedPortsUseCase(velnonorClientCommunicator)

    val getDeviceConfigUseCase: GetDeviceConfigUseCase
        get() = GetDeviceConfigUseCase(velnonorPreferences)

    val getIpAddressesUseCase: GetIpAddressesUseCase
        get() = GetIpAddressesUseCase()

    val getLogPathUseCase: GetLogPathUseCase
        get() = GetLogPathUseCase(velnonorClientCommunicator)

    /**
     * Reads getIpAddressesUseCase through its getter, so each recovery header use case gets its
     * own GetIpAddressesUseCase.
     */
    val getRecoveryHeaderInfoUseCase: GetRecoveryHeaderInfoUseCase
        get() = GetRecoveryHeaderInfoUseCase(velnonorPreferences, getIpAddressesUseCase)

    val getRecoveryPropertiesUseCase: GetRecoveryPropertiesUseCase
        get() = GetRecoveryPropertiesUseCase(context, velnonorPreferences)

    val getRotationPreferencesUseCase: GetRotationPreferencesUseCase
        get() = GetRotationPreferencesUseCase(velnonorPreferences)

    val getSystemUiEnabledStateUseCase: GetSystemUiEnabledStateUseCase
        get() = GetSystemUiEnabledStateUseCase()

    val getValidateDeviceInstallationUseCase: ValidateDeviceInstallationUseCase
        get() = ValidateDeviceInstallationUseCase(velnonorPreferences)

    val getVideoUriUseCase: GetVideoUriUseCase
        get() = GetVideoUriUseCase(velnonorClientCommunicator)

    /**
     * This is a function rather than a property because each use case wraps one specific event, so
     * a new object is made per event.
     */
    fun sendContentChangedEventUseCase(contentChangedEvent: ContentChangedEvent): SendContentChangedEventUseCase {
        return SendContentChangedEventUseCase(
            velnonorClientCommunicator,
            contentChangedEvent
        )
    }

    /**
     * The JSON string is passed on as given and is not parsed or checked here.
     */
    fun sendDisplayerSensorEventUseCase(jsonString: String): SendDisplayerSensorEventUseCase {
        return SendDisplayerSensorEventUseCase(
            velnonorClientCommunicator,
            jsonString
        )
    }

    /**
     * setDeviceConfigUseCase is declared further down. That is allowed because getters run on
     * access and do not depend on the order fields are initialized.
     */
    val handleExternalStorageDeviceConfigUseCase: HandleExternalStorageDeviceConfigUseCase
        get() = HandleExternalStorageDeviceConfigUseCase(setDeviceConfigUseCase, velnonorClientCommunicator)

    /**
     * Builds a new RebootDeviceUseCase through the getter and gives it the shared memoryWatchdog
     * and velnonorPreferences.
     */
    val initializeMemoryWatchdogUseCase: InitializeMemoryWatchdogUseCase
        get() = InitializeMemoryWatchdogUseCase(velnonorPreferences, memoryWatchdog, rebootDeviceUseCase)

    /**
     * The nested GetDeviceConfigUseCase is also new per access and reads the same
     * velnonorPreferences.
     */
    val installDeviceUseCase: InstallDeviceUseCase
        get() = InstallDeviceUseCase(velnonorClientCommunicator, getDeviceConfigUseCase)

    val lockDeviceUseCase: LockDeviceUseCase
        get() = LockDeviceUseCase(velnonorClientCommunicator)

    val processWebResourceUseCase: ProcessWebResourceUseCase
        get() = ProcessWebResourceUseCase(toolBox, velnonorClientCommunicator)

    /**
     * Reboot, rotate and shutdown all share the single injected deviceManager.
     */
    val rebootDeviceUseCase: RebootDeviceUseCase
        get() = RebootDeviceUseCase(deviceManager)

    val rotateDeviceUseCase: RotateDeviceUseCase
        get() = RotateDeviceUseCase(deviceManager)

    val saveLogUseCase: SaveLogUseCase
        get() = SaveLogUseCase(velnonorClientCommunicator)

    /**
     * MQTT and UDP senders share the same Gson instance and communicator, differing only in the
     * use case type.
     */
    val sendMqttMessageUseCase: SendMqttMessageUseCase
        get() = SendMqttMessageUseCase(gson, velnonorClientCommunicator)

    val sendUdpMessageUseCase: SendUdpMessageUseCase
        get() = SendUdpMessageUseCase(gson, velnonorClientCommunicator)

    val setDeviceConfigUseCase: SetDeviceConfigUseCase
        get() = SetDeviceConfigUseCase(velnonorPreferences)

    val shutdownDeviceUseCase: ShutdownDeviceUseCase
        get() = ShutdownDeviceUseCase(deviceManager)

    val suspendClientUseCase: SuspendClientUseCase
        get() = SuspendClientUseCase(velnonorClientCommunicator)

    val takeAndUploadHighResPreviewUseCase: TakeAndUploadHighResPreviewUseCase
        get() = TakeAndUploadHighResPreviewUseCase(velnonorClientCommunicator, previewController)

    val takeAndUploadPreviewUseCase: TakeAndUploadPreviewUseCase
        get() = TakeAndUploadPreviewUseCase(velnonorClientCommunicator, previewController)

    val takeCustomPreviewUseCase: TakeCustomPreviewUseCase
        get() = TakeCustomPreviewUseCase(gson, previewController)

    /**
     * Builds a fresh GetSystemUiEnabledStateUseCase for each toggle instance.
     */
    val toggleSystemUiEnabledStateUseCase: ToggleSystemUiEnabledStateUseCase
        get() = ToggleSystemUiEnabledStateUseCase(toolBox, getSystemUiEnabledStateUseCase)

    val unlockDeviceUseCase: UnlockDeviceUseCase
        get() = UnlockDeviceUseCase(velnonorClientCommunicator)
}
