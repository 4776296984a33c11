/*
 * Builds MediaPlayerPropertiesFactory objects on demand: each get call asks the stored Gson
 * provider for a Gson and passes it to newInstance, which calls the constructor directly.
 */
package com.mivonia.velnonor.client.clientprocess.features.mediaplayer.factories;

import com.google.gson.Gson;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class MediaPlayerPropertiesFactory_Factory implements Factory<MediaPlayerPropertiesFactory> {
  private final Provider<Gson> gsonProvider;

  public MediaPlayerPropertiesFactory_Factory(Provider<Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  public static MediaPlayerPropertiesFactory_Factory create(Provider<Gson> gsonProvider) {
    return new MediaPlayerPropertiesFactory_Factory(gsonProvider);
  }

  public static MediaPlayerPropertiesFactory newInstance(Gson gson) {
    return new MediaPlayerPropertiesFactory(gson);
  }

  @Override
  public MediaPlayerPropertiesFactory get() {
    // The provider is asked on every call, not once at construction, so whether instances share
    // one Gson depends on how that provider is bound.
    return newInstance(gsonProvider.get());
  }
}
