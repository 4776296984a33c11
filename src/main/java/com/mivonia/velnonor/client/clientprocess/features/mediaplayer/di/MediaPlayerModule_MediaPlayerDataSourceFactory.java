package com.mivonia.velnonor.client.clientprocess.features.mediaplayer.di;

import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.datasource.MediaPlayerDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Has no inputs, so create() always returns the same holder instance. get() defers to the module
 * every time it is called.
 */
public final class MediaPlayerModule_MediaPlayerDataSourceFactory implements Factory<MediaPlayerDataSource> {
  public static MediaPlayerModule_MediaPlayerDataSourceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  @Override
  public MediaPlayerDataSource get() {
    return mediaPlayerDataSource();
  }

  public static MediaPlayerDataSource mediaPlayerDataSource() {
    return Preconditions.checkNotNull(MediaPlayerModule.INSTANCE.mediaPlayerDataSource());
  }

  public static final class InstanceHolder {
    private static final MediaPlayerModule_MediaPlayerDataSourceFactory INSTANCE = new MediaPlayerModule_MediaPlayerDataSourceFactory();

    private InstanceHolder() {}
  }
}
