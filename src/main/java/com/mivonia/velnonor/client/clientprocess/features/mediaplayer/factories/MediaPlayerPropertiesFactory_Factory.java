package com.mivonia.velnonor.client.clientprocess.features.mediaplayer.factories;

import com.google.gson.Gson;

import unnamed.Factory;
import unnamed.Supplier;

/**
 * Builds a new MediaPlayerPropertiesFactory on every get(). Nothing is cached here, so sharing one
 * instance is up to the caller.
 */
public final class MediaPlayerPropertiesFactory_Factory implements Factory<MediaPlayerPropertiesFactory> {
  private final Supplier<Gson> gsonProvider;

  public MediaPlayerPropertiesFactory_Factory(Supplier<Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  public static MediaPlayerPropertiesFactory_Factory create(Supplier<Gson> gsonProvider) {
    return new MediaPlayerPropertiesFactory_Factory(gsonProvider);
  }

  public static MediaPlayerPropertiesFactory newInstance(Gson gson) {
    return new MediaPlayerPropertiesFactory(gson);
  }

  @Override
  public MediaPlayerPropertiesFactory get() {
    return newInstance(gsonProvider.get());
  }
}
