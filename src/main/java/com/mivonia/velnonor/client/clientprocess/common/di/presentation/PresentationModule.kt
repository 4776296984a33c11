/*
 * Adds bindings that exist only below ActivityComponent. BootReceiver and NavigationForwarder
 * carry no scope, so each injection point gets a new object, while ContentJavascriptInterface is
 * built once per PresentationComponent. Values come from the parent graph: coroutineScope uses the
 * BaseActivity bound in ActivityComponent.Builder, and ContentJavascriptInterface gets the
 * activity-scoped VelnonorClientCommunicator.
 */
package com.mivonia.velnonor.client.clientprocess.common.di.presentation

import androidx.lifecycle.lifecycleScope

import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.factories.MediaPlayerPropertiesFactory
import com.mivonia.velnonor.client.clientprocess.ipc.VelnonorClientCommunicator
import com.mivonia.velnonor.client.clientprocess.screens.common.NavigationForwarder
import com.mivonia.velnonor.client.clientprocess.screens.common.controllers.BaseActivity
import com.mivonia.velnonor.client.clientprocess.screens.signage.webview.displayer.ContentJavascriptInterface
import com.mivonia.velnonor.client.clientprocess.screens.signage.webview.displayer.DisplayerCommandHandler
import com.mivonia.velnonor.client.clientprocess.usecases.ClientUseCaseFactory
import com.mivonia.velnonor.client.common.BootReceiver
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences

import dagger.Module
import dagger.Provides

import kotlinx.coroutines.CoroutineScope

@Module
object PresentationModule {

    /**
     * Unscoped, so every injection point that asks for a BootReceiver gets a separate instance.
     */
    @Provides
    fun bootReceiver(): BootReceiver {
        return BootReceiver()
    }

    /**
     * Every CoroutineScope request resolves to the activity's lifecycleScope. Coroutines launched
     * on it are cancelled when the activity is destroyed, even if the injected fragment goes away
     * sooner.
     */
    @Provides
    fun coroutineScope(activity: BaseActivity): CoroutineScope {
        return activity.lifecycleScope
    }

    /**
     * Unscoped, so two classes injected from the same component get separate forwarders.
     */
    @Provides
    fun navigationForwarder(): NavigationForwarder {
        return NavigationForwarder()
    }

    /**
     * One interface per PresentationComponent; separate components get separate interfaces, but
     * all of them within one activity component share the same VelnonorClientCommunicator.
     */
    @PresentationScope
    @Provides
    fun contentJavascriptInterface(
        velnonorPreferences: VelnonorPreferences,
        velnonorClientCommunicator: VelnonorClientCommunicator,
        mediaPlayerPropertiesFactory: MediaPlayerPropertiesFactory,
        clientUseCaseFactory: ClientUseCaseFactory,
        displayerCommandHandler: DisplayerCommandHandler
    ): ContentJavascriptInterface {
        return ContentJavascriptInterface(
            velnonorPreferences,
            velnonorClientCommunicator,
            mediaPlayerPropertiesFactory,
            clientUseCaseFactory,
            displayerCommandHandler
        )
    }
}
