/*
 * Supplies AppStateDumpProvider objects from four Providers: Gson, ToolBox, VelnonorPreferences
 * and QbicController. The constructor and create only store the Providers. Every get() pulls one
 * value from each and passes them to newInstance, which calls the AppStateDumpProvider
 * constructor, so no instance is kept here between calls.
 */
package com.mivonia.velnonor.client.common.appsate.dump;

import com.google.gson.Gson;
import com.mivonia.velnonor.client.backendprocess.deviceapi.qbic.QbicController;
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences;

import info.velnonor.wb_tools.ToolBox;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AppStateDumpProvider_Factory implements Factory<AppStateDumpProvider> {
  private final Provider<Gson> gsonProvider;

  private final Provider<ToolBox> toolBoxProvider;

  private final Provider<VelnonorPreferences> velnonorPreferencesProvider;

  private final Provider<QbicController> qbicControllerProvider;

  public AppStateDumpProvider_Factory(Provider<Gson> gsonProvider,
      Provider<ToolBox> toolBoxProvider,
      Provider<VelnonorPreferences> velnonorPreferencesProvider,
      Provider<QbicController> qbicControllerProvider) {
    this.gsonProvider = gsonProvider;
    this.toolBoxProvider = toolBoxProvider;
    this.velnonorPreferencesProvider = velnonorPreferencesProvider;
    this.qbicControllerProvider = qbicControllerProvider;
  }

  @Override
  public AppStateDumpProvider get() {
    // Providers are asked left to right: gson, toolBox, velnonorPreferences, then qbicController.
    // An exception from one stops the rest, and no AppStateDumpProvider is built.
    return newInstance(gsonProvider.get(), toolBoxProvider.get(), velnonorPreferencesProvider.get(), qbicControllerProvider.get());
  }

  public static AppStateDumpProvider_Factory create(Provider<Gson> gsonProvider,
      Provider<ToolBox> toolBoxProvider,
      Provider<VelnonorPreferences> velnonorPreferencesProvider,
      Provider<QbicController> qbicControllerProvider) {
    return new AppStateDumpProvider_Factory(gsonProvider, toolBoxProvider, velnonorPreferencesProvider, qbicControllerProvider);
  }

  /**
   * Usable without any Provider when the four values are already built; it performs no null checks
   * of its own.
   */
  public static AppStateDumpProvider newInstance(Gson gson, ToolBox toolBox,
      VelnonorPreferences velnonorPreferences, QbicController qbicController) {
    return new AppStateDumpProvider(gson, toolBox, velnonorPreferences, qbicController);
  }
}
