/*
 * Supplies LockStepFactory objects for a Dagger object graph. The constructor only stores six
 * providers, and each get() call pulls one value from every provider and passes them through
 * newInstance to the LockStepFactory constructor. Nothing is cached, so each get() yields a new
 * LockStepFactory. Its dependencies are resolved at that moment, not when this factory is built.
 */
package com.mivonia.velnonor.client.backendprocess.features.lock.step;

import android.content.Context;

import com.google.gson.Gson;
import com.mivonia.velnonor.client.backendprocess.common.FileFactory;
import com.mivonia.velnonor.client.backendprocess.common.networking.NetworkApiProvider;
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences;

import info.velnonor.wb_tools.ToolBox;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class LockStepFactory_Factory implements Factory<LockStepFactory> {
  private final Provider<Context> contextProvider;

  private final Provider<NetworkApiProvider> networkApiProvider;

  private final Provider<ToolBox> toolBoxProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<FileFactory> fileFactoryProvider;

  private final Provider<VelnonorPreferences> velnonorPreferencesProvider;

  /**
   * Stores the providers without calling them, so building this factory never triggers creation of
   * a Context, Gson or any other dependency.
   */
  public LockStepFactory_Factory(Provider<Context> contextProvider,
      Provider<NetworkApiProvider> networkApiProvider, Provider<ToolBox> toolBoxProvider,
      Provider<Gson> gsonProvider, Provider<FileFactory> fileFactoryProvider,
      Provider<VelnonorPreferences> velnonorPreferencesProvider) {
    this.contextProvider = contextProvider;
    this.networkApiProvider = networkApiProvider;
    this.toolBoxProvider = toolBoxProvider;
    this.gsonProvider = gsonProvider;
    this.fileFactoryProvider = fileFactoryProvider;
    this.velnonorPreferencesProvider = velnonorPreferencesProvider;
  }

  public static LockStepFactory_Factory create(Provider<Context> contextProvider,
      Provider<NetworkApiProvider> networkApiProvider, Provider<ToolBox> toolBoxProvider,
      Provider<Gson> gsonProvider, Provider<FileFactory> fileFactoryProvider,
      Provider<VelnonorPreferences> velnonorPreferencesProvider) {
    return new LockStepFactory_Factory(contextProvider, networkApiProvider, toolBoxProvider, gsonProvider, fileFactoryProvider, velnonorPreferencesProvider);
  }

  /**
   * Lets callers that already hold the six values build a LockStepFactory directly, with the
   * arguments in the LockStepFactory constructor's order.
   */
  public static LockStepFactory newInstance(Context context, NetworkApiProvider networkApiProvider, ToolBox toolBox, Gson gson, FileFactory fileFactory, VelnonorPreferences velnonorPreferences) {
    return new LockStepFactory(context, networkApiProvider, toolBox, gson, fileFactory, velnonorPreferences);
  }

  /**
   * Each provider is queried once per call, left to right: context, network API, tool box, Gson,
   * file factory, preferences. No null check is made, and an exception from any provider
   * propagates before construction starts.
   */
  @Override
  public LockStepFactory get() {
    return newInstance(contextProvider.get(), networkApiProvider.get(), toolBoxProvider.get(), gsonProvider.get(), fileFactoryProvider.get(), velnonorPreferencesProvider.get());
  }
}
