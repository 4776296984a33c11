package com.mivonia.velnonor.client.clientprocess.features.mediaplayer.di;

import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.MediaPlayersController;
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.repository.MediaPlayerRepository;
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.util.ResourceProvider;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Resolves the resource provider and repository on each get() and hands them to
 * MediaPlayerModule.INSTANCE. Any reuse of the controller is decided by the module, not by this
 * factory.
 */
public final class MediaPlayerModule_MediaPlayerControllerFactory implements Factory<MediaPlayersController> {
  private final Provider<ResourceProvider> resourceProvider;

  private final Provider<MediaPlayerRepository> mediaPlayerRepositoryProvider;

  public MediaPlayerModule_MediaPlayerControllerFactory(
      Provider<ResourceProvider> resourceProvider,
      Provider<MediaPlayerRepository> mediaPlayerRepositoryProvider) {
    this.resourceProvider = resourceProvider;
    this.mediaPlayerRepositoryProvider = mediaPlayerRepositoryProvider;
  }

  public static MediaPlayerModule_MediaPlayerControllerFactory create(
      Provider<ResourceProvider> resourceProvider,
      Provider<MediaPlayerRepository> mediaPlayerRepositoryProvider) {
    return new MediaPlayerModule_MediaPlayerControllerFactory(resourceProvider, mediaPlayerRepositoryProvider);
  }

  /**
   * Callable directly with resolved dependencies. The module's result goes through
   * Preconditions.checkNotNull before it is returned.
   */
  public static MediaPlayersController mediaPlayerController(ResourceProvider resourceProvider,
      MediaPlayerRepository mediaPlayerRepository) {
    return Preconditions.checkNotNull(MediaPlayerModule.INSTANCE.mediaPlayerController(resourceProvider, mediaPlayerRepository));
  }

  @Override
  public MediaPlayersController get() {
    return mediaPlayerController(resourceProvider.get(), mediaPlayerRepositoryProvider.get());
  }
}
