/*
 * Builds the user-command executors from one set of dependencies handed in once through the
 * constructor. Each property is a getter with no backing field, so every read constructs a new
 * executor, and two reads of the same property give distinct objects. The only inputs the
 * executors receive are these constructor dependencies: one QbicController goes to all five Qbic
 * executors and one VelnonorPreferences to eight others. No call order is required, and any
 * property can be read at any time after construction.
 */
package com.mivonia.velnonor.client.backendprocess.websocket.usercommands

import android.content.Context
import com.google.gson.Gson
import com.mivonia.velnonor.client.backendprocess.deviceapi.qbic.QbicController
import com.mivonia.velnonor.client.backendprocess.features.lock.WebViewReplaceManagerHolder
import com.mivonia.velnonor.client.backendprocess.ipc.VelnonorServiceCommunicator
import com.mivonia.velnonor.client.backendprocess.usecase.BackendUseCaseFactory
import com.mivonia.velnonor.client.backendprocess.websocket.usercommands.executors.ChangeAppStateExecutor
import com.mivonia.velnonor.client.backendprocess.websocket.usercommands.executors.IrHandlingExecutor
import com.mivonia.velnonor.client.backendprocess.websocket.usercommands.executors.ReplaceWebViewExecutor
import com.mivonia.velnonor.client.backendprocess.websocket.usercommands.executors.SetPinLockPinExecutor
import com.mivonia.velnonor.client.backendprocess.websocket.usercommands.executors.SetStreamDelayExecutor
import com.mivonia.velnonor.client.backendprocess.websocket.usercommands.executors.SetWebViewBasicAuthenticationExecutor
import com.mivonia.velnonor.client.backendprocess.websocket.usercommands.executors.ShowDebugLogExecutor
import com.mivonia.velnonor.client.backendprocess.websocket.usercommands.executors.StartMemoryWatchdogExecutor
import com.mivonia.velnonor.client.backendprocess.websocket.usercommands.executors.TrustAllPagesExecutor
import com.mivonia.velnonor.client.backendprocess.websocket.usercommands.executors.WifiAlwaysOnExecutor
import com.mivonia.velnonor.client.backendprocess.websocket.usercommands.executors.WorkingHoursExecutor
import com.mivonia.velnonor.client.backendprocess.websocket.usercommands.executors.dumpstate.DumpAppStateExecutor
import com.mivonia.velnonor.client.backendprocess.websocket.usercommands.executors.qbic.QbicApplicationUpdateExecutor
import com.mivonia.velnonor.client.backendprocess.websocket.usercommands.executors.qbic.QbicChangeHdmiCecStatusExecutor
import com.mivonia.velnonor.client.backendprocess.websocket.usercommands.executors.qbic.QbicChangeSecurityPasswordExecutor
import com.mivonia.velnonor.client.backendprocess.websocket.usercommands.executors.qbic.QbicDisplayStateCommandExecutor
import com.mivonia.velnonor.client.backendprocess.websocket.usercommands.executors.qbic.QbicFirmwareUpdateExecutor
import com.mivonia.velnonor.client.common.appsate.dump.AppStateDumpProvider
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences
import info.velnonor.wb_tools.ToolBox

/**
 * The factory keeps its dependencies only to pass them on: gson goes solely to the
 * basic-authentication executor, and context goes solely to the Wi-Fi executor.
 */
class UserCommandExecutorFactory(
    private val gson: Gson,
    private val context: Context,
    private val toolBox: ToolBox,
    private val velnonorPreferences: VelnonorPreferences,
    private val qbicController: QbicController,
    private val backendUseCaseFactory: BackendUseCaseFactory,
    private val appStateDumpProvider: AppStateDumpProvider,
    private val webViewReplaceManagerHolder: WebViewReplaceManagerHolder,
    private val velnonorServiceCommunicator: VelnonorServiceCommunicator,
) {
    /**
     * Only toolBox reaches this executor, so it gets none of the preferences, controller or
     * service-communicator objects.
     */
    val changeAppStateExecutor: ChangeAppStateExecutor
        get() = ChangeAppStateExecutor(toolBox)

    /**
     * Receives just the dump provider; the factory does no formatting of its own.
     */
    val dumpAppStateExecutor: DumpAppStateExecutor
        get() = DumpAppStateExecutor(appStateDumpProvider)

    val irHandlingExecutor: IrHandlingExecutor
        get() = IrHandlingExecutor(velnonorPreferences)

    /**
     * This and the next four getters pass the same qbicController instance, so every Qbic executor
     * built here acts on one shared controller.
     */
    val qbicApplicationUpdateExecutor: QbicApplicationUpdateExecutor
        get() = QbicApplicationUpdateExecutor(qbicController)

    val qbicChangeSecurityPasswordExecutor: QbicChangeSecurityPasswordExecutor
        get() = QbicChangeSecurityPasswordExecutor(qbicController)

    val qbicChangeHdmiCecStatusExecutor: QbicChangeHdmiCecStatusExecutor
        get() = QbicChangeHdmiCecStatusExecutor(qbicController)

    val qbicDisplayStateCommandExecutor: QbicDisplayStateCommandExecutor
        get() = QbicDisplayStateCommandExecutor(qbicController)

    val qbicFirmwareUpdateExecutor: QbicFirmwareUpdateExecutor
        get() = QbicFirmwareUpdateExecutor(qbicController)

    /**
     * The holder itself is passed rather than anything taken from it, so the executor sees
     * whatever the holder contains when it runs, not at construction.
     */
    val replaceWebViewExecutor: ReplaceWebViewExecutor
        get() = ReplaceWebViewExecutor(webViewReplaceManagerHolder)

    val setPinLockPinExecutor: SetPinLockPinExecutor
        get() = SetPinLockPinExecutor(velnonorPreferences)

    /**
     * This getter and trustAllPagesExecutor are the only two that also receive
     * velnonorServiceCommunicator alongside the preferences.
     */
    val setStreamDelayExecutor: SetStreamDelayExecutor
        get() = SetStreamDelayExecutor(velnonorPreferences, velnonorServiceCommunicator)

    /**
     * Argument order here is gson then preferences; it must match this executor's constructor,
     * because both parameters are of different types and a swap would not compile.
     */
    val setWebViewBasicAuthenticationExecutor: SetWebViewBasicAuthenticationExecutor
        get() = SetWebViewBasicAuthenticationExecutor(gson, velnonorPreferences)

    val showDebugLogExecutor: ShowDebugLogExecutor
        get() = ShowDebugLogExecutor(velnonorPreferences)

    val startMemoryWatchdogExecutor: StartMemoryWatchdogExecutor
        get() = StartMemoryWatchdogExecutor(velnonorPreferences)

    val trustAllPagesExecutor: TrustAllPagesExecutor
        get() = TrustAllPagesExecutor(velnonorPreferences, velnonorServiceCommunicator)

    /**
     * Needs the Android context besides the preferences; the factory passes the caller's context
     * through as given.
     */
    val wifiAlwaysOnExecutor: WifiAlwaysOnExecutor
        get() = WifiAlwaysOnExecutor(context, velnonorPreferences)

    /**
     * Takes backendUseCaseFactory instead of the preferences; like every other getter, it builds a
     * new executor on each read.
     */
    val workingHoursExecutor: WorkingHoursExecutor
        get() = WorkingHoursExecutor(backendUseCaseFactory)
}
