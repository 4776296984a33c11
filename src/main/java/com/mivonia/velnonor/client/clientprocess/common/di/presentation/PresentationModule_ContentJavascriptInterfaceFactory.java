/*
 * Creates the ContentJavascriptInterface for Dagger from the preferences, the client communicator,
 * a media player properties factory, a client use case factory and a displayer command handler.
 * The constructor stores one Provider for each. get() resolves all five and hands them, unchanged
 * and in that order, to the contentJavascriptInterface method on PresentationModule's singleton
 * object. The static method of the same name does that last step and its null check for callers
 * that already hold the values.
 */
package com.mivonia.velnonor.client.clientprocess.common.di.presentation;

import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.factories.MediaPlayerPropertiesFactory;
import com.mivonia.velnonor.client.clientprocess.ipc.VelnonorClientCommunicator;
import com.mivonia.velnonor.client.clientprocess.screens.signage.webview.displayer.ContentJavascriptInterface;
import com.mivonia.velnonor.client.clientprocess.screens.signage.webview.displayer.DisplayerCommandHandler;
import com.mivonia.velnonor.client.clientprocess.usecases.ClientUseCaseFactory;
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class PresentationModule_ContentJavascriptInterfaceFactory implements Factory<ContentJavascriptInterface> {
  /**
   * These fields hold Providers, not values, so the communicator and the other dependencies are
   * looked up each time get() runs rather than once when the factory is built.
   */
  private final Provider<VelnonorPreferences> velnonorPreferencesProvider;

  private final Provider<VelnonorClientCommunicator> velnonorClientCommunicatorProvider;

  private final Provider<MediaPlayerPropertiesFactory> mediaPlayerPropertiesFactoryProvider;

  private final Provider<ClientUseCaseFactory> clientUseCaseFactoryProvider;

  private final Provider<DisplayerCommandHandler> displayerCommandHandlerProvider;

  public PresentationModule_ContentJavascriptInterfaceFactory(
      Provider<VelnonorPreferences> velnonorPreferencesProvider,
      Provider<VelnonorClientCommunicator> velnonorClientCommunicatorProvider,
      Provider<MediaPlayerPropertiesFactory> mediaPlayerPropertiesFactoryProvider,
      Provider<ClientUseCaseFactory> clientUseCaseFactoryProvider,
      Provider<DisplayerCommandHandler> displayerCommandHandlerProvider) {
    this.velnonorPreferencesProvider = velnonorPreferencesProvider;
    this.velnonorClientCommunicatorProvider = velnonorClientCommunicatorProvider;
    this.mediaPlayerPropertiesFactoryProvider = mediaPlayerPropertiesFactoryProvider;
    this.clientUseCaseFactoryProvider = clientUseCaseFactoryProvider;
    this.displayerCommandHandlerProvider = displayerCommandHandlerProvider;
  }

  @Override
  public ContentJavascriptInterface get() {
    // Left-to-right argument evaluation fixes the lookup order, with preferences first and the
    // displayer command handler last. If any provider throws, the build stops before the module is
    // called.
    return contentJavascriptInterface(velnonorPreferencesProvider.get(), velnonorClientCommunicatorProvider.get(), mediaPlayerPropertiesFactoryProvider.get(), clientUseCaseFactoryProvider.get(), displayerCommandHandlerProvider.get());
  }

  /**
   * Wraps the providers without resolving them, so creating the factory has no side effects on the
   * dependencies.
   */
  public static PresentationModule_ContentJavascriptInterfaceFactory create(
      Provider<VelnonorPreferences> velnonorPreferencesProvider,
      Provider<VelnonorClientCommunicator> velnonorClientCommunicatorProvider,
      Provider<MediaPlayerPropertiesFactory> mediaPlayerPropertiesFactoryProvider,
      Provider<ClientUseCaseFactory> clientUseCaseFactoryProvider,
      Provider<DisplayerCommandHandler> displayerCommandHandlerProvider) {
    return new PresentationModule_ContentJavascriptInterfaceFactory(velnonorPreferencesProvider, velnonorClientCommunicatorProvider, mediaPlayerPropertiesFactoryProvider, clientUseCaseFactoryProvider, displayerCommandHandlerProvider);
  }

  public static ContentJavascriptInterface contentJavascriptInterface(
      VelnonorPreferences velnonorPreferences,
      VelnonorClientCommunicator velnonorClientCommunicator,
      MediaPlayerPropertiesFactory mediaPlayerPropertiesFactory,
      ClientUseCaseFactory clientUseCaseFactory,
      DisplayerCommandHandler displayerCommandHandler) {
    // If the module returns null, checkNotNullFromProvides throws NullPointerException, so callers
    // of get() never receive a null interface.
    return Preconditions.checkNotNullFromProvides(PresentationModule.INSTANCE.contentJavascriptInterface(velnonorPreferences, velnonorClientCommunicator, mediaPlayerPropertiesFactory, clientUseCaseFactory, displayerCommandHandler));
  }
}
