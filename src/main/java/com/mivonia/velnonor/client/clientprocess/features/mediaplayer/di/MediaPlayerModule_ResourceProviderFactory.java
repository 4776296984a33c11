package com.mivonia.velnonor.client.clientprocess.features.mediaplayer.di;

import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.util.ResourceProvider;
import com.mivonia.velnonor.client.clientprocess.screens.common.controllers.BaseActivity;
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * The activity is fetched when get() runs, not when the factory is built, so each ResourceProvider
 * receives whatever activity the supplier returns at that call.
 */
public final class MediaPlayerModule_ResourceProviderFactory implements Factory<ResourceProvider> {
  private final Provider<BaseActivity> activityProvider;

  private final Provider<VelnonorPreferences> velnonorPreferencesProvider;

  public MediaPlayerModule_ResourceProviderFactory(Provider<BaseActivity> activityProvider,
      Provider<VelnonorPreferences> velnonorPreferencesProvider) {
    this.activityProvider = activityProvider;
    this.velnonorPreferencesProvider = velnonorPreferencesProvider;
  }

  public static MediaPlayerModule_ResourceProviderFactory create(
      Provider<BaseActivity> activityProvider,
      Provider<VelnonorPreferences> velnonorPreferencesProvider) {
    return new MediaPlayerModule_ResourceProviderFactory(activityProvider, velnonorPreferencesProvider);
  }

  public static ResourceProvider resourceProvider(BaseActivity activity,
      VelnonorPreferences velnonorPreferences) {
    return Preconditions.checkNotNull(MediaPlayerModule.INSTANCE.resourceProvider(activity, velnonorPreferences));
  }

  @Override
  public ResourceProvider get() {
    // The activity is resolved before the preferences, and both go straight to
    // MediaPlayerModule.INSTANCE.
    return resourceProvider(activityProvider.get(), velnonorPreferencesProvider.get());
  }
}
