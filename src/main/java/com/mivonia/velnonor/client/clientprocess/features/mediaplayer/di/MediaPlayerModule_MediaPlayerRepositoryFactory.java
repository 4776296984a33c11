package com.mivonia.velnonor.client.clientprocess.features.mediaplayer.di;

import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.datasource.MediaPlayerDataSource;
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.factories.AnalyticsListenerFactory;
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.factories.MediaPlayerFactory;
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.factories.MediaPlayerViewFactory;
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.repository.MediaPlayerRepository;
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.util.ResourceProvider;

import info.velnonor.wb_tools.ToolBox;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Builds a MediaPlayerRepository from six dependencies by calling MediaPlayerModule.INSTANCE. The
 * suppliers are stored unresolved, so constructing this factory creates no data source, player
 * factory or view factory; that happens on each get().
 */
public final class MediaPlayerModule_MediaPlayerRepositoryFactory implements Factory<MediaPlayerRepository> {
  private final Provider<MediaPlayerDataSource> mediaPlayerDataSourceProvider;

  private final Provider<MediaPlayerFactory> mediaPlayerFactoryProvider;

  private final Provider<MediaPlayerViewFactory> mediaPlayerViewFactoryProvider;

  private final Provider<ResourceProvider> resourceProvider;

  private final Provider<AnalyticsListenerFactory> analyticsListenerFactoryProvider;

  private final Provider<ToolBox> toolBoxProvider;

  public MediaPlayerModule_MediaPlayerRepositoryFactory(
      Provider<MediaPlayerDataSource> mediaPlayerDataSourceProvider,
      Provider<MediaPlayerFactory> mediaPlayerFactoryProvider,
      Provider<MediaPlayerViewFactory> mediaPlayerViewFactoryProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<AnalyticsListenerFactory> analyticsListenerFactoryProvider,
      Provider<ToolBox> toolBoxProvider) {
    this.mediaPlayerDataSourceProvider = mediaPlayerDataSourceProvider;
    this.mediaPlayerFactoryProvider = mediaPlayerFactoryProvider;
    this.mediaPlayerViewFactoryProvider = mediaPlayerViewFactoryProvider;
    this.resourceProvider = resourceProvider;
    this.analyticsListenerFactoryProvider = analyticsListenerFactoryProvider;
    this.toolBoxProvider = toolBoxProvider;
  }

  public static MediaPlayerModule_MediaPlayerRepositoryFactory create(
      Provider<MediaPlayerDataSource> mediaPlayerDataSourceProvider,
      Provider<MediaPlayerFactory> mediaPlayerFactoryProvider,
      Provider<MediaPlayerViewFactory> mediaPlayerViewFactoryProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<AnalyticsListenerFactory> analyticsListenerFactoryProvider,
      Provider<ToolBox> toolBoxProvider) {
    return new MediaPlayerModule_MediaPlayerRepositoryFactory(mediaPlayerDataSourceProvider, mediaPlayerFactoryProvider, mediaPlayerViewFactoryProvider, resourceProvider, analyticsListenerFactoryProvider, toolBoxProvider);
  }

  /**
   * Static path for callers that already hold all six dependencies. Its return value passes
   * through Preconditions.checkNotNull like the other module-backed factories in this package.
   */
  public static MediaPlayerRepository mediaPlayerRepository(
      MediaPlayerDataSource mediaPlayerDataSource, MediaPlayerFactory mediaPlayerFactory,
      MediaPlayerViewFactory mediaPlayerViewFactory, ResourceProvider resourceProvider,
      AnalyticsListenerFactory analyticsListenerFactory, ToolBox toolBox) {
    return Preconditions.checkNotNull(MediaPlayerModule.INSTANCE.mediaPlayerRepository(mediaPlayerDataSource, mediaPlayerFactory, mediaPlayerViewFactory, resourceProvider, analyticsListenerFactory, toolBox));
  }

  @Override
  public MediaPlayerRepository get() {
    // Each get() calls all six suppliers left to right in parameter order. If one throws, the
    // later suppliers are not called and no repository is built.
    return mediaPlayerRepository(mediaPlayerDataSourceProvider.get(), mediaPlayerFactoryProvider.get(), mediaPlayerViewFactoryProvider.get(), resourceProvider.get(), analyticsListenerFactoryProvider.get(), toolBoxProvider.get());
  }
}
