package com.mivonia.velnonor.client.clientprocess.features.mediaplayer.di;

import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.factories.AnalyticsListenerFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Takes no dependencies, so one shared factory serves every caller. Whether get() yields a new
 * listener factory is decided by MediaPlayerModule, not here.
 */
public final class MediaPlayerModule_AnalyticsListenerFactoryFactory implements Factory<AnalyticsListenerFactory> {
  public static MediaPlayerModule_AnalyticsListenerFactoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  @Override
  public AnalyticsListenerFactory get() {
    return analyticsListenerFactory();
  }

  public static AnalyticsListenerFactory analyticsListenerFactory() {
    return Preconditions.checkNotNull(MediaPlayerModule.INSTANCE.analyticsListenerFactory());
  }

  /**
   * Initialized on first access from create(), which gives a lazy singleton without explicit
   * locking.
   */
  public static final class InstanceHolder {
    private static final MediaPlayerModule_AnalyticsListenerFactoryFactory INSTANCE = new MediaPlayerModule_AnalyticsListenerFactoryFactory();

    private InstanceHolder() {}
  }
}
