/*
 * Builds the signage backend call objects from one shared set of injected collaborators. Each
 * property is a getter, so every read constructs a new call instance wired only with the
 * collaborators that call needs. The caller then sets any per-call arguments through that call's
 * own setters and runs its suspend task. Since no instance is cached, arguments set on one call
 * object never carry over to the next read of the same property.
 */
package com.mivonia.velnonor.client.backendprocess.networkcall

import com.google.gson.Gson
import com.mivonia.velnonor.client.backendprocess.common.di.ServiceScope
import com.mivonia.velnonor.client.backendprocess.common.networking.NetworkApiProvider
import com.mivonia.velnonor.client.backendprocess.deviceapi.DeviceManager
import com.mivonia.velnonor.client.backendprocess.features.update.version.VersionManager
import com.mivonia.velnonor.client.backendprocess.networkcall.calls.AudienceInsertCall
import com.mivonia.velnonor.client.backendprocess.networkcall.calls.BrightnessCall
import com.mivonia.velnonor.client.backendprocess.networkcall.calls.DownloadUpdateCall
import com.mivonia.velnonor.client.backendprocess.networkcall.calls.GetUpdateVersionCall
import com.mivonia.velnonor.client.backendprocess.networkcall.calls.HelloServerCall
import com.mivonia.velnonor.client.backendprocess.networkcall.calls.InstallByRuleCall
import com.mivonia.velnonor.client.backendprocess.networkcall.calls.InstallCall
import com.mivonia.velnonor.client.backendprocess.networkcall.calls.PreviewCall
import com.mivonia.velnonor.client.backendprocess.networkcall.calls.PreviewCallV2
import com.mivonia.velnonor.client.backendprocess.networkcall.calls.RegistrationCall
import com.mivonia.velnonor.client.backendprocess.networkcall.calls.StatisticsUploadCall
import com.mivonia.velnonor.client.backendprocess.networkcall.calls.SyncDeviceInfoCall
import com.mivonia.velnonor.client.backendprocess.networkcall.calls.UploadLogCall
import com.mivonia.velnonor.client.backendprocess.networkcall.calls.VolumeCall
import com.mivonia.velnonor.client.backendprocess.networkcall.calls.WebhookCall
import com.mivonia.velnonor.client.common.crashlytics.CrashHandler
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences
import info.velnonor.utils.connectivity.ConnectivityMonitor
import info.velnonor.wb_tools.ToolBox

/**
 * Carries the ServiceScope annotation and holds no mutable state of its own, only the
 * collaborators it passes on to each call.
 */
@ServiceScope
class CallFactory(
    private val velnonorPreferences: VelnonorPreferences,
    private val networkApiProvider: NetworkApiProvider,
    private val toolBox: ToolBox,
    private val gson: Gson,
    private val deviceManager: DeviceManager,
    private val connectivityMonitor: ConnectivityMonitor,
    private val versionManager: VersionManager,
    private val crashHandler: CrashHandler,
) {
    /**
     * A getter rather than a stored value: reading factory.brightnessCall twice yields two
     * separate BrightnessCall objects, so a level set on the first has no effect on the second.
     */
    val brightnessCall get() = BrightnessCall(velnonorPreferences, networkApiProvider)

    val volumeCall get() = VolumeCall(velnonorPreferences, networkApiProvider)

    val installCall get() = InstallCall(networkApiProvider, velnonorPreferences, deviceManager, gson)

    val installByRuleCall get() = InstallByRuleCall(networkApiProvider)

    val statisticsUploadCall get() = StatisticsUploadCall(velnonorPreferences, networkApiProvider)

    val uploadLogCall get() = UploadLogCall(networkApiProvider)

    /**
     * Named arguments are used because this call takes six collaborators, the most of any here. It
     * is also the only call given the connectivity monitor and the crash handler.
     */
    val registrationCall
        get() = RegistrationCall(
            networkApiProvider = networkApiProvider,
            velnonorPreferences = velnonorPreferences,
            deviceManager = deviceManager,
            connectivityMonitor = connectivityMonitor,
            gson = gson,
            crashHandler = crashHandler,
        )

    val previewCall get() = PreviewCall(velnonorPreferences, networkApiProvider)

    val getUpdateVersionCall get() = GetUpdateVersionCall(networkApiProvider, versionManager)

    /**
     * Only the update download receives the ToolBox, and only the update version lookup receives
     * the VersionManager.
     */
    val downloadUpdateCall get() = DownloadUpdateCall(deviceManager, networkApiProvider, toolBox, velnonorPreferences)

    val previewCallV2 get() = PreviewCallV2(velnonorPreferences, networkApiProvider)

    val audienceInsertCall get() = AudienceInsertCall(velnonorPreferences, networkApiProvider)

    val syncDeviceInfoCall get() = SyncDeviceInfoCall(gson, velnonorPreferences, networkApiProvider)

    /**
     * The webhook, hello-server, log upload and install-by-rule calls receive only the API
     * provider, with no preferences or device manager injected.
     */
    val webhookCall get() = WebhookCall(networkApiProvider)

    val helloServerCall get() = HelloServerCall(networkApiProvider)
}
