package com.mivonia.velnonor.client.clientprocess.features.mediaplayer.di;

import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.MediaPlayersController;
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.repository.MediaPlayerRepository;
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.util.ResourceProvider;

import unnamed.Factory;
import unnamed.Supplier;
import unnamed.NullChecks;

/**
 * Resolves the resource provider and repository on each get() and hands them to
 * MediaPlayerModule.INSTANCE. Any reuse of the controller is decided by the module, not by this
 * factory.
 */
public final class MediaPlayerModule_MediaPlayerControllerFactory implements Factory<MediaPlayersController> {
  private final Supplier<ResourceProvider> resourceProvider;

  private final Supplier<MediaPlayerRepository> mediaPlayerRepositoryProvider;

  public MediaPlayerModule_MediaPlayerControllerFactory(
      Supplier<ResourceProvider> resourceProvider,
      Supplier<MediaPlayerRepository> mediaPlayerRepositoryProvider) {
    this.resourceProvider = resourceProvider;
    this.mediaPlayerRepositoryProvider = mediaPlayerRepositoryProvider;
  }

  public static MediaPlayerModule_MediaPlayerControllerFactory create(
      Supplier<ResourceProvider> resourceProvider,
      Supplier<MediaPlayerRepository> mediaPlayerRepositoryProvider) {
    return new MediaPlayerModule_MediaPlayerControllerFactory(resourceProvider, mediaPlayerRepositoryProvider);
  }

  /**
   * Callable directly with resolved dependencies. The module's result goes through
   * NullChecks.checkNotNull before it is returned.
   */
  public static MediaPlayersController mediaPlayerController(ResourceProvider resourceProvider,
      MediaPlayerRepository mediaPlayerRepository) {
    return NullChecks.checkNotNull(MediaPlayerModule.INSTANCE.mediaPlayerController(resourceProvider, mediaPlayerRepository));
  }

  @Override
  public MediaPlayersController get() {
    return mediaPlayerController(resourceProvider.get(), mediaPlayerRepositoryProvider.get());
  }
}
