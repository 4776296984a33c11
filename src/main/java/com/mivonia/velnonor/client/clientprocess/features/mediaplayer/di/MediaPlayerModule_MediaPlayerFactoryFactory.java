package com.mivonia.velnonor.client.clientprocess.features.mediaplayer.di;

import com.mivonia.velnonor.client.backendprocess.deviceapi.philips.PhilipsController;
import com.mivonia.velnonor.client.backendprocess.deviceapi.qbic.QbicController;
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.factories.MediaPlayerFactory;
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences;

import info.velnonor.wb_tools.ToolBox;

import unnamed.Factory;
import unnamed.Supplier;
import unnamed.NullChecks;

/**
 * Combines the toolbox, both device controllers and the preferences into a MediaPlayerFactory via
 * MediaPlayerModule.INSTANCE. All four suppliers are resolved on every get(), regardless of which
 * ones the module ends up using.
 */
public final class MediaPlayerModule_MediaPlayerFactoryFactory implements Factory<MediaPlayerFactory> {
  private final Supplier<ToolBox> toolBoxProvider;

  private final Supplier<QbicController> qbicControllerProvider;

  private final Supplier<PhilipsController> philipsControllerProvider;

  private final Supplier<VelnonorPreferences> velnonorPreferencesProvider;

  public MediaPlayerModule_MediaPlayerFactoryFactory(Supplier<ToolBox> toolBoxProvider,
      Supplier<QbicController> qbicControllerProvider,
      Supplier<PhilipsController> philipsControllerProvider,
      Supplier<VelnonorPreferences> velnonorPreferencesProvider) {
    this.toolBoxProvider = toolBoxProvider;
    this.qbicControllerProvider = qbicControllerProvider;
    this.philipsControllerProvider = philipsControllerProvider;
    this.velnonorPreferencesProvider = velnonorPreferencesProvider;
  }

  public static MediaPlayerModule_MediaPlayerFactoryFactory create(
      Supplier<ToolBox> toolBoxProvider, Supplier<QbicController> qbicControllerProvider,
      Supplier<PhilipsController> philipsControllerProvider,
      Supplier<VelnonorPreferences> velnonorPreferencesProvider) {
    return new MediaPlayerModule_MediaPlayerFactoryFactory(toolBoxProvider, qbicControllerProvider, philipsControllerProvider, velnonorPreferencesProvider);
  }

  public static MediaPlayerFactory mediaPlayerFactory(ToolBox toolBox,
      QbicController qbicController, PhilipsController philipsController,
      VelnonorPreferences velnonorPreferences) {
    return NullChecks.checkNotNull(MediaPlayerModule.INSTANCE.mediaPlayerFactory(toolBox, qbicController, philipsController, velnonorPreferences));
  }

  @Override
  public MediaPlayerFactory get() {
    // Resolution order is toolbox, Qbic controller, Philips controller, preferences. A supplier
    // that throws earlier in the list keeps the later ones from being called.
    return mediaPlayerFactory(toolBoxProvider.get(), qbicControllerProvider.get(), philipsControllerProvider.get(), velnonorPreferencesProvider.get());
  }
}
