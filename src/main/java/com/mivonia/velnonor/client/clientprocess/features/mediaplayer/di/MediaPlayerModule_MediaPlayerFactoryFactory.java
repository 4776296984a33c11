package com.mivonia.velnonor.client.clientprocess.features.mediaplayer.di;

import com.mivonia.velnonor.client.backendprocess.deviceapi.philips.PhilipsController;
import com.mivonia.velnonor.client.backendprocess.deviceapi.qbic.QbicController;
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.factories.MediaPlayerFactory;
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences;

import info.velnonor.wb_tools.ToolBox;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Combines the toolbox, both device controllers and the preferences into a MediaPlayerFactory via
 * MediaPlayerModule.INSTANCE. All four suppliers are resolved on every get(), regardless of which
 * ones the module ends up using.
 */
public final class MediaPlayerModule_MediaPlayerFactoryFactory implements Factory<MediaPlayerFactory> {
  private final Provider<ToolBox> toolBoxProvider;

  private final Provider<QbicController> qbicControllerProvider;

  private final Provider<PhilipsController> philipsControllerProvider;

  private final Provider<VelnonorPreferences> velnonorPreferencesProvider;

  public MediaPlayerModule_MediaPlayerFactoryFactory(Provider<ToolBox> toolBoxProvider,
      Provider<QbicController> qbicControllerProvider,
      Provider<PhilipsController> philipsControllerProvider,
      Provider<VelnonorPreferences> velnonorPreferencesProvider) {
    this.toolBoxProvider = toolBoxProvider;
    this.qbicControllerProvider = qbicControllerProvider;
    this.philipsControllerProvider = philipsControllerProvider;
    this.velnonorPreferencesProvider = velnonorPreferencesProvider;
  }

  public static MediaPlayerModule_MediaPlayerFactoryFactory create(
      Provider<ToolBox> toolBoxProvider, Provider<QbicController> qbicControllerProvider,
      Provider<PhilipsController> philipsControllerProvider,
      Provider<VelnonorPreferences> velnonorPreferencesProvider) {
    return new MediaPlayerModule_MediaPlayerFactoryFactory(toolBoxProvider, qbicControllerProvider, philipsControllerProvider, velnonorPreferencesProvider);
  }

  public static MediaPlayerFactory mediaPlayerFactory(ToolBox toolBox,
      QbicController qbicController, PhilipsController philipsController,
      VelnonorPreferences velnonorPreferences) {
    return Preconditions.checkNotNull(MediaPlayerModule.INSTANCE.mediaPlayerFactory(toolBox, qbicController, philipsController, velnonorPreferences));
  }

  @Override
  public MediaPlayerFactory get() {
    // Resolution order is toolbox, Qbic controller, Philips controller, preferences. A supplier
    // that throws earlier in the list keeps the later ones from being called.
    return mediaPlayerFactory(toolBoxProvider.get(), qbicControllerProvider.get(), philipsControllerProvider.get(), velnonorPreferencesProvider.get());
  }
}
