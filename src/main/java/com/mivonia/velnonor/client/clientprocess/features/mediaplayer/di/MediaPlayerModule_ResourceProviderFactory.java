package com.mivonia.velnonor.client.clientprocess.features.mediaplayer.di;

import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.util.ResourceProvider;
import com.mivonia.velnonor.client.clientprocess.screens.common.controllers.BaseActivity;
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences;

import unnamed.Factory;
import unnamed.Supplier;
import unnamed.NullChecks;

/**
 * The activity is fetched when get() runs, not when the factory is built, so each ResourceProvider
 * receives whatever activity the supplier returns at that call.
 */
public final class MediaPlayerModule_ResourceProviderFactory implements Factory<ResourceProvider> {
  private final Supplier<BaseActivity> activityProvider;

  private final Supplier<VelnonorPreferences> velnonorPreferencesProvider;

  public MediaPlayerModule_ResourceProviderFactory(Supplier<BaseActivity> activityProvider,
      Supplier<VelnonorPreferences> velnonorPreferencesProvider) {
    this.activityProvider = activityProvider;
    this.velnonorPreferencesProvider = velnonorPreferencesProvider;
  }

  public static MediaPlayerModule_ResourceProviderFactory create(
      Supplier<BaseActivity> activityProvider,
      Supplier<VelnonorPreferences> velnonorPreferencesProvider) {
    return new MediaPlayerModule_ResourceProviderFactory(activityProvider, velnonorPreferencesProvider);
  }

  public static ResourceProvider resourceProvider(BaseActivity activity,
      VelnonorPreferences velnonorPreferences) {
    return NullChecks.checkNotNull(MediaPlayerModule.INSTANCE.resourceProvider(activity, velnonorPreferences));
  }

  @Override
  public ResourceProvider get() {
    // The activity is resolved before the preferences, and both go straight to
    // MediaPlayerModule.INSTANCE.
    return resourceProvider(activityProvider.get(), velnonorPreferencesProvider.get());
  }
}
