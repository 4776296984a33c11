package com.mivonia.velnonor.client.common.appsate.dump;

import com.google.gson.Gson;
import com.mivonia.velnonor.client.backendprocess.deviceapi.qbic.QbicController;
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences;

import info.velnonor.wb_tools.ToolBox;

import unnamed.Factory;
import unnamed.Supplier;

/**
 * Produces a new AppStateDumpProvider on each get() call. The four suppliers are only queried at
 * that point, not when this factory is built.
 */
public final class AppStateDumpProvider_Factory implements Factory<AppStateDumpProvider> {
  private final Supplier<Gson> gsonProvider;

  private final Supplier<ToolBox> toolBoxProvider;

  private final Supplier<VelnonorPreferences> velnonorPreferencesProvider;

  private final Supplier<QbicController> qbicControllerProvider;

  public AppStateDumpProvider_Factory(Supplier<Gson> gsonProvider,
      Supplier<ToolBox> toolBoxProvider,
      Supplier<VelnonorPreferences> velnonorPreferencesProvider,
      Supplier<QbicController> qbicControllerProvider) {
    this.gsonProvider = gsonProvider;
    this.toolBoxProvider = toolBoxProvider;
    this.velnonorPreferencesProvider = velnonorPreferencesProvider;
    this.qbicControllerProvider = qbicControllerProvider;
  }

  @Override
  public AppStateDumpProvider get() {
    // Values are fetched left to right: Gson, ToolBox, preferences, then the QbicController.
    return newInstance(gsonProvider.get(), toolBoxProvider.get(), velnonorPreferencesProvider.get(), qbicControllerProvider.get());
  }

  public static AppStateDumpProvider_Factory create(Supplier<Gson> gsonProvider,
      Supplier<ToolBox> toolBoxProvider,
      Supplier<VelnonorPreferences> velnonorPreferencesProvider,
      Supplier<QbicController> qbicControllerProvider) {
    return new AppStateDumpProvider_Factory(gsonProvider, toolBoxProvider, velnonorPreferencesProvider, qbicControllerProvider);
  }

  /**
   * Lets callers that already hold the four instances build the provider without suppliers.
   */
  public static AppStateDumpProvider newInstance(Gson gson, ToolBox toolBox,
      VelnonorPreferences velnonorPreferences, QbicController qbicController) {
    return new AppStateDumpProvider(gson, toolBox, velnonorPreferences, qbicController);
  }
}
