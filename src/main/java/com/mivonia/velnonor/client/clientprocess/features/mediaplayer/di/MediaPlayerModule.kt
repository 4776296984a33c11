/*
 * Wires the media player feature by hand: every function constructs and returns a new object, so
 * whether instances are shared is up to the caller. Construction must follow the dependency chain:
 * the data source, player factory, view factory, resource provider and analytics listener factory
 * go into mediaPlayerRepository, and that repository plus a resource provider go into
 * mediaPlayerController. Device-specific parts enter only through mediaPlayerFactory, which needs
 * the Qbic and Philips controllers.
 */
package com.mivonia.velnonor.client.clientprocess.features.mediaplayer.di

import com.mivonia.velnonor.client.backendprocess.deviceapi.philips.PhilipsController
import com.mivonia.velnonor.client.backendprocess.deviceapi.qbic.QbicController
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.MediaPlayersController
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.MediaPlayersControllerImpl
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.datasource.MediaPlayerDataSource
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.factories.AnalyticsListenerFactory
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.factories.MediaPlayerFactory
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.factories.MediaPlayerFactoryImpl
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.factories.MediaPlayerViewFactory
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.factories.MediaPlayerViewFactoryImpl
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.repository.MediaPlayerRepository
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.repository.MediaPlayerRepositoryImpl
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.util.ResourceProvider
import com.mivonia.velnonor.client.clientprocess.screens.common.controllers.BaseActivity
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences

import info.velnonor.wb_tools.ToolBox

object MediaPlayerModule {
    fun analyticsListenerFactory(): AnalyticsListenerFactory {
        return AnalyticsListenerFactory()
    }

    fun mediaPlayerController(
        resourceProvider: ResourceProvider,
        mediaPlayerRepository: MediaPlayerRepository
    ): MediaPlayersController {
        // Takes a ResourceProvider separately from the repository; nothing here makes the two use
        // the same instance, so passing one shared provider is up to the caller.
        return MediaPlayersControllerImpl(resourceProvider, mediaPlayerRepository)
    }

    fun mediaPlayerDataSource(): MediaPlayerDataSource {
        return MediaPlayerDataSource()
    }

    fun mediaPlayerFactory(
        toolBox: ToolBox,
        qbicController: QbicController,
        philipsController: PhilipsController,
        velnonorPreferences: VelnonorPreferences
    ): MediaPlayerFactory {
        // The toolBox passed here is also what the factory uses to tell Qbic devices from others
        // when it chooses a camera source player.
        return MediaPlayerFactoryImpl(toolBox, qbicController, philipsController, velnonorPreferences)
    }

    fun mediaPlayerRepository(
        mediaPlayerDataSource: MediaPlayerDataSource,
        mediaPlayerFactory: MediaPlayerFactory,
        mediaPlayerViewFactory: MediaPlayerViewFactory,
        resourceProvider: ResourceProvider,
        analyticsListenerFactory: AnalyticsListenerFactory,
        toolBox: ToolBox
    ): MediaPlayerRepository {
        return MediaPlayerRepositoryImpl(
            mediaPlayerDataSource,
            mediaPlayerFactory,
            mediaPlayerViewFactory,
            resourceProvider,
            analyticsListenerFactory,
            toolBox
        )
    }

    /**
     * Despite its name, this builds the MediaPlayerViewFactory that mediaPlayerRepository takes as
     * its view factory argument.
     */
    fun mediaPlayerViewDataSource(): MediaPlayerViewFactory {
        return MediaPlayerViewFactoryImpl()
    }

    /**
     * Needs a BaseActivity, so a ResourceProvider can only be built once an activity exists.
     */
    fun resourceProvider(activity: BaseActivity, velnonorPreferences: VelnonorPreferences): ResourceProvider {
        return ResourceProvider(activity, velnonorPreferences)
    }
}
