package com.mivonia.velnonor.client.clientprocess.features.mediaplayer.di;

import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.factories.MediaPlayerViewFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * create() always returns one shared instance. Each get() asks MediaPlayerModule.INSTANCE again
 * and passes the result through Preconditions.checkNotNull.
 */
public final class MediaPlayerModule_MediaPlayerViewDataSourceFactory implements Factory<MediaPlayerViewFactory> {
  public static MediaPlayerModule_MediaPlayerViewDataSourceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  @Override
  public MediaPlayerViewFactory get() {
    return mediaPlayerViewDataSource();
  }

  public static MediaPlayerViewFactory mediaPlayerViewDataSource() {
    return Preconditions.checkNotNull(MediaPlayerModule.INSTANCE.mediaPlayerViewDataSource());
  }

  public static final class InstanceHolder {
    private static final MediaPlayerModule_MediaPlayerViewDataSourceFactory INSTANCE = new MediaPlayerModule_MediaPlayerViewDataSourceFactory();

    private InstanceHolder() {}
  }
}
