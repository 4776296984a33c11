/*
 * Assembles DisplayerCommandExecutorFactory objects from seven injected collaborators, among them
 * Gson, the preferences, the license handler, the client communicator and the event publisher. The
 * seven providers are captured at construction and never reassigned. get() resolves them all and
 * forwards the results to newInstance(), which calls the constructor with the same seven values in
 * the same order. Every get() yields a new DisplayerCommandExecutorFactory, while the providers
 * passed in decide whether its collaborators are shared.
 */
package com.mivonia.velnonor.client.clientprocess.screens.signage.webview.displayer;

import com.google.gson.Gson;
import com.mivonia.velnonor.client.clientprocess.common.preview.IPreviewController;
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.factories.MediaPlayerPropertiesFactory;
import com.mivonia.velnonor.client.clientprocess.ipc.VelnonorClientCommunicator;
import com.mivonia.velnonor.client.clientprocess.screens.signage.webview.displayer.event.DisplayerCommandEventPublisher;
import com.mivonia.velnonor.client.common.license.LicenseHandler;
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class DisplayerCommandExecutorFactory_Factory implements Factory {
  private final Provider gsonProvider;

  private final Provider velnonorPreferencesProvider;

  private final Provider licenseHandlerProvider;

  private final Provider velnonorClientCommunicatorProvider;

  private final Provider mediaPlayerPropertiesFactoryProvider;

  private final Provider previewControllerProvider;

  private final Provider displayerCommandEventPublisherProvider;

  /**
   * Parameter order here must match create() and the get() call below, because all three pass the
   * providers by position and all are raw Provider. A swap would still compile and would only fail
   * as a ClassCastException at get().
   */
  public DisplayerCommandExecutorFactory_Factory(Provider gsonProvider,
      Provider velnonorPreferencesProvider,
      Provider licenseHandlerProvider,
      Provider velnonorClientCommunicatorProvider,
      Provider mediaPlayerPropertiesFactoryProvider,
      Provider previewControllerProvider,
      Provider displayerCommandEventPublisherProvider) {
    this.gsonProvider = gsonProvider;
    this.velnonorPreferencesProvider = velnonorPreferencesProvider;
    this.licenseHandlerProvider = licenseHandlerProvider;
    this.velnonorClientCommunicatorProvider = velnonorClientCommunicatorProvider;
    this.mediaPlayerPropertiesFactoryProvider = mediaPlayerPropertiesFactoryProvider;
    this.previewControllerProvider = previewControllerProvider;
    this.displayerCommandEventPublisherProvider = displayerCommandEventPublisherProvider;
  }

  @Override
  public DisplayerCommandExecutorFactory get() {
    // Arguments are evaluated left to right, so gsonProvider is asked first and
    // displayerCommandEventPublisherProvider last. If one provider throws, the later ones are
    // never queried and no object is built.
    return newInstance((Gson) gsonProvider.get(), (VelnonorPreferences) velnonorPreferencesProvider.get(), (LicenseHandler) licenseHandlerProvider.get(), (VelnonorClientCommunicator) velnonorClientCommunicatorProvider.get(), (MediaPlayerPropertiesFactory) mediaPlayerPropertiesFactoryProvider.get(), (IPreviewController) previewControllerProvider.get(), (DisplayerCommandEventPublisher) displayerCommandEventPublisherProvider.get());
  }

  public static DisplayerCommandExecutorFactory_Factory create(Provider gsonProvider,
      Provider velnonorPreferencesProvider,
      Provider licenseHandlerProvider,
      Provider velnonorClientCommunicatorProvider,
      Provider mediaPlayerPropertiesFactoryProvider,
      Provider previewControllerProvider,
      Provider displayerCommandEventPublisherProvider) {
    return new DisplayerCommandExecutorFactory_Factory(gsonProvider, velnonorPreferencesProvider, licenseHandlerProvider, velnonorClientCommunicatorProvider, mediaPlayerPropertiesFactoryProvider, previewControllerProvider, displayerCommandEventPublisherProvider);
  }

  /**
   * The IPreviewController parameter is named clientPreviewManager but takes the same constructor
   * position as the value from previewControllerProvider. Callers using this method directly must
   * supply all seven objects themselves.
   */
  public static DisplayerCommandExecutorFactory newInstance(Gson gson,
      VelnonorPreferences velnonorPreferences, LicenseHandler licenseHandler,
      VelnonorClientCommunicator velnonorClientCommunicator,
      MediaPlayerPropertiesFactory mediaPlayerPropertiesFactory,
      IPreviewController clientPreviewManager,
      DisplayerCommandEventPublisher displayerCommandEventPublisher) {
    return new DisplayerCommandExecutorFactory(gson, velnonorPreferences, licenseHandler, velnonorClientCommunicator, mediaPlayerPropertiesFactory, clientPreviewManager, displayerCommandEventPublisher);
  }
}
