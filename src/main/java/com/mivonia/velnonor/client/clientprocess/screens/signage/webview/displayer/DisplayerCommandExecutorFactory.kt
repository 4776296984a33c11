/*
 * Turns a CommandType into a DisplayerCommandExecutor by building the matching executor class and
 * passing it only the collaborators that branch needs. The seven dependencies are injected into
 * the factory once, and every executor it builds shares those same instances.
 * DisplayerCommandHandler calls getExecutorByType once per incoming command. A new executor is
 * created each time, so nothing stored on an executor object carries over to the next command.
 */
package com.mivonia.velnonor.client.clientprocess.screens.signage.webview.displayer

import com.google.gson.Gson
import com.mivonia.velnonor.client.clientprocess.common.di.presentation.PresentationScope
import com.mivonia.velnonor.client.clientprocess.common.preview.IPreviewController
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.factories.MediaPlayerPropertiesFactory
import com.mivonia.velnonor.client.clientprocess.ipc.VelnonorClientCommunicator
import com.mivonia.velnonor.client.clientprocess.screens.signage.webview.displayer.CommandType.*
import com.mivonia.velnonor.client.clientprocess.screens.signage.webview.displayer.event.DisplayerCommandEventPublisher
import com.mivonia.velnonor.client.clientprocess.screens.signage.webview.displayer.executor.CacheResourcesExecutor
import com.mivonia.velnonor.client.clientprocess.screens.signage.webview.displayer.executor.CreatePreviewExecutor
import com.mivonia.velnonor.client.clientprocess.screens.signage.webview.displayer.executor.DisplayControlExecutor
import com.mivonia.velnonor.client.clientprocess.screens.signage.webview.displayer.executor.DisplayerCommandExecutor
import com.mivonia.velnonor.client.clientprocess.screens.signage.webview.displayer.executor.GetDeviceDataRowIdExecutor
import com.mivonia.velnonor.client.clientprocess.screens.signage.webview.displayer.executor.GetDeviceDatasourceIdExecutor
import com.mivonia.velnonor.client.clientprocess.screens.signage.webview.displayer.executor.GetDeviceIdExecutor
import com.mivonia.velnonor.client.clientprocess.screens.signage.webview.displayer.executor.GetDeviceNameExecutor
import com.mivonia.velnonor.client.clientprocess.screens.signage.webview.displayer.executor.GetDeviceTagsExecutor
import com.mivonia.velnonor.client.clientprocess.screens.signage.webview.displayer.executor.GetLicenseTypeExecutor
import com.mivonia.velnonor.client.clientprocess.screens.signage.webview.displayer.executor.GetScreenStateExecutor
import com.mivonia.velnonor.client.clientprocess.screens.signage.webview.displayer.executor.GetServerLocationExecutor
import com.mivonia.velnonor.client.clientprocess.screens.signage.webview.displayer.executor.GetTimeExecutor
import com.mivonia.velnonor.client.clientprocess.screens.signage.webview.displayer.executor.GetWeatherLocationExecutor
import com.mivonia.velnonor.client.clientprocess.screens.signage.webview.displayer.executor.IsProofOfDisplayEnabledExecutor
import com.mivonia.velnonor.client.clientprocess.screens.signage.webview.displayer.executor.PausePlayerByIdExecutor
import com.mivonia.velnonor.client.clientprocess.screens.signage.webview.displayer.executor.PutHdmiStreamPlayerExecutor
import com.mivonia.velnonor.client.clientprocess.screens.signage.webview.displayer.executor.PutNetworkStreamPlayerExecutor
import com.mivonia.velnonor.client.clientprocess.screens.signage.webview.displayer.executor.PutVideoPlayerExecutor
import com.mivonia.velnonor.client.clientprocess.screens.signage.webview.displayer.executor.ReloadContentExecutor
import com.mivonia.velnonor.client.clientprocess.screens.signage.webview.displayer.executor.RemovePlayerByIdExecutor
import com.mivonia.velnonor.client.clientprocess.screens.signage.webview.displayer.executor.RemovePlayersExecutor
import com.mivonia.velnonor.client.clientprocess.screens.signage.webview.displayer.executor.ResumePlayerByIdExecutor
import com.mivonia.velnonor.client.clientprocess.screens.signage.webview.displayer.executor.SendUdpMessageExecutor
import com.mivonia.velnonor.client.clientprocess.screens.signage.webview.displayer.executor.TakeScreenshotExecutor
import com.mivonia.velnonor.client.clientprocess.screens.signage.webview.displayer.executor.TriggerSensorEventExecutor
import com.mivonia.velnonor.client.common.license.LicenseHandler
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences

/**
 * The constructor holds every collaborator any executor draws on. Some are used by very few
 * branches: licenseHandler only by GetLicenseTypeExecutor, and gson only by SendUdpMessageExecutor
 * and TakeScreenshotExecutor. Removing a branch can therefore leave a parameter here unused.
 */
@PresentationScope
class DisplayerCommandExecutorFactory(
    private val gson: Gson,
    private val velnonorPreferences: VelnonorPreferences,
    private val licenseHandler: LicenseHandler,
    private val velnonorClientCommunicator: VelnonorClientCommunicator,
    private val mediaPlayerPropertiesFactory: MediaPlayerPropertiesFactory,
    private val previewController: IPreviewController,
    private val displayerCommandEventPublisher: DisplayerCommandEventPublisher
) {
    /**
     * Builds a new executor on every call and caches nothing. The when is an expression over an
     * enum, so it must be exhaustive: adding a CommandType constant without a branch here stops
     * the build. For example, GET_SCREEN_STATE yields a GetScreenStateExecutor that holds
     * velnonorClientCommunicator and nothing else.
     */
    fun getExecutorByType(type: CommandType): DisplayerCommandExecutor {
        return when (type) {
            // These device getters depend only on velnonorPreferences. The license, time and
            // proof-of-display lookups follow the same single-dependency pattern with their own
            // sources.
            GET_DEVICE_ID -> GetDeviceIdExecutor(velnonorPreferences)
            GET_DEVICE_NAME -> GetDeviceNameExecutor(velnonorPreferences)
            GET_LICENSE_TYPE -> GetLicenseTypeExecutor(licenseHandler)
            GET_TIME -> GetTimeExecutor(velnonorClientCommunicator)
            GET_SERVER_LOCATION -> GetServerLocationExecutor(velnonorPreferences)
            GET_DEVICE_DATASOURCE_ID -> GetDeviceDatasourceIdExecutor(velnonorPreferences)
            GET_DEVICE_DATA_ROW_ID -> GetDeviceDataRowIdExecutor(velnonorPreferences)
            GET_WEATHER_LOCATION -> GetWeatherLocationExecutor(velnonorPreferences)
            GET_DEVICE_TAGS -> GetDeviceTagsExecutor(velnonorPreferences)
            // CACHE_RESOURCES takes velnonorClientCommunicator alone, the same single dependency
            // GET_TIME uses.
            CACHE_RESOURCES -> CacheResourcesExecutor(velnonorClientCommunicator)
            // The three PUT_* branches take an identical pair, mediaPlayerPropertiesFactory and
            // displayerCommandEventPublisher. The publisher is the same type
            // DisplayerCommandHandler uses to announce command completion.
            PUT_VIDEO_PLAYER -> PutVideoPlayerExecutor(mediaPlayerPropertiesFactory, displayerCommandEventPublisher)
            PUT_NETWORK_STREAM_PLAYER -> PutNetworkStreamPlayerExecutor(mediaPlayerPropertiesFactory, displayerCommandEventPublisher)
            PUT_HDMI_STREAM_PLAYER -> PutHdmiStreamPlayerExecutor(mediaPlayerPropertiesFactory, displayerCommandEventPublisher)
            // The remove, remove-all, resume and pause branches get only the event publisher.
            // Unlike the PUT_* branches, they are not given mediaPlayerPropertiesFactory.
            REMOVE_PLAYER_BY_ID -> RemovePlayerByIdExecutor(displayerCommandEventPublisher)
            REMOVE_PLAYERS -> RemovePlayersExecutor(displayerCommandEventPublisher)
            RESUME_PLAYER_BY_ID -> ResumePlayerByIdExecutor(displayerCommandEventPublisher)
            PAUSE_PLAYER_BY_ID -> PausePlayerByIdExecutor(displayerCommandEventPublisher)
            // Sensor events, UDP messages, display control and screen state go through
            // velnonorClientCommunicator.
            TRIGGER_SENSOR_EVENT -> TriggerSensorEventExecutor(velnonorClientCommunicator)
            // SEND_UDP_MESSAGE is one of only two branches handed gson, alongside its
            // communicator.
            SEND_UDP_MESSAGE -> SendUdpMessageExecutor(gson, velnonorClientCommunicator)
            DISPLAY_CONTROL -> DisplayControlExecutor(velnonorClientCommunicator)
            // RELOAD_CONTENT sits among communicator-backed branches but receives only
            // displayerCommandEventPublisher.
            RELOAD_CONTENT -> ReloadContentExecutor(displayerCommandEventPublisher)
            // CREATE_PREVIEW and TAKE_SCREEN_SHOT are the only users of previewController. The
            // preview executor is also given velnonorClientCommunicator, while the screenshot
            // executor gets gson instead.
            CREATE_PREVIEW -> CreatePreviewExecutor(velnonorClientCommunicator, previewController)
            TAKE_SCREEN_SHOT -> TakeScreenshotExecutor(gson, previewController)
            GET_SCREEN_STATE -> GetScreenStateExecutor(velnonorClientCommunicator)
            // IS_PROOF_OF_DISPLAY_ENABLED reads from velnonorPreferences, like the device getters
            // at the top of the when.
            IS_PROOF_OF_DISPLAY_ENABLED -> IsProofOfDisplayEnabledExecutor(velnonorPreferences)
        }
    }
}
