/*
 * Builds ContentWebViewClient objects by pulling six collaborators from injected providers and
 * passing them to the client's constructor. The providers are stored once at construction. Each
 * get() call queries all six again and returns a new client, so whether collaborators are shared
 * depends only on how each provider is scoped. The static newInstance() lets a caller skip
 * providers and hand in ready objects directly.
 */
package com.mivonia.velnonor.client.clientprocess.screens.signage.webview;

import com.google.gson.Gson;
import com.mivonia.velnonor.client.clientprocess.common.cache.ClientCacheManager;
import com.mivonia.velnonor.client.common.CrashStatReader;
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences;

import info.velnonor.wb_tools.ToolBox;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ContentWebViewClient_Factory implements Factory {
  private final Provider gsonProvider;

  private final Provider clientCacheManagerProvider;

  private final Provider toolBoxProvider;

  private final Provider failedUrlHandlerProvider;

  private final Provider velnonorPreferencesProvider;

  private final Provider crashStatReaderProvider;

  /**
   * Stores the providers as given without checking them; a null provider only fails later, when
   * get() dereferences it.
   */
  public ContentWebViewClient_Factory(Provider gsonProvider,
      Provider clientCacheManagerProvider, Provider toolBoxProvider,
      Provider failedUrlHandlerProvider,
      Provider velnonorPreferencesProvider,
      Provider crashStatReaderProvider) {
    this.gsonProvider = gsonProvider;
    this.clientCacheManagerProvider = clientCacheManagerProvider;
    this.toolBoxProvider = toolBoxProvider;
    this.failedUrlHandlerProvider = failedUrlHandlerProvider;
    this.velnonorPreferencesProvider = velnonorPreferencesProvider;
    this.crashStatReaderProvider = crashStatReaderProvider;
  }

  @Override
  public ContentWebViewClient get() {
    // Java evaluates the arguments left to right, so the providers are queried in constructor
    // order, gson first and crashStatReader last. The fields are raw Provider, so a provider
    // yielding the wrong type fails here with ClassCastException.
    return newInstance((Gson) gsonProvider.get(), (ClientCacheManager) clientCacheManagerProvider.get(), (ToolBox) toolBoxProvider.get(), (FailedUrlHandler) failedUrlHandlerProvider.get(), (VelnonorPreferences) velnonorPreferencesProvider.get(), (CrashStatReader) crashStatReaderProvider.get());
  }

  public static ContentWebViewClient_Factory create(Provider gsonProvider,
      Provider clientCacheManagerProvider, Provider toolBoxProvider,
      Provider failedUrlHandlerProvider,
      Provider velnonorPreferencesProvider,
      Provider crashStatReaderProvider) {
    return new ContentWebViewClient_Factory(gsonProvider, clientCacheManagerProvider, toolBoxProvider, failedUrlHandlerProvider, velnonorPreferencesProvider, crashStatReaderProvider);
  }

  public static ContentWebViewClient newInstance(Gson gson, ClientCacheManager clientCacheManager,
      ToolBox toolBox, FailedUrlHandler failedUrlHandler, VelnonorPreferences velnonorPreferences,
      CrashStatReader crashStatReader) {
    return new ContentWebViewClient(gson, clientCacheManager, toolBox, failedUrlHandler, velnonorPreferences, crashStatReader);
  }
}
