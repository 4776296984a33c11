/*
 * Dagger Factory that assembles an AdvancedConfigurationExecutorFactory from seven dependencies:
 * an Android Context, Gson, ToolBox, DeviceManager, QbicController, VelnonorPreferences and
 * LicenseHandler. The constructor and create only store the seven Providers. get resolves them in
 * order and hands the values to newInstance, which calls the constructor. Callers that already
 * hold the objects can use newInstance directly and skip the Providers.
 */
package com.mivonia.velnonor.client.backendprocess.advancedconfiguration.executor;

import android.content.Context;

import com.google.gson.Gson;
import com.mivonia.velnonor.client.backendprocess.deviceapi.DeviceManager;
import com.mivonia.velnonor.client.backendprocess.deviceapi.qbic.QbicController;
import com.mivonia.velnonor.client.common.license.LicenseHandler;
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences;

import info.velnonor.wb_tools.ToolBox;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AdvancedConfigurationExecutorFactory_Factory implements Factory<AdvancedConfigurationExecutorFactory> {
  /**
   * Every dependency is held as a Provider, so resolving it waits until each get call.
   */
  private final Provider<Context> contextProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<ToolBox> toolBoxProvider;

  private final Provider<DeviceManager> deviceManagerProvider;

  private final Provider<QbicController> qbicControllerProvider;

  private final Provider<VelnonorPreferences> preferencesProvider;

  private final Provider<LicenseHandler> licenseHandlerProvider;

  public AdvancedConfigurationExecutorFactory_Factory(Provider<Context> contextProvider,
      Provider<Gson> gsonProvider, Provider<ToolBox> toolBoxProvider,
      Provider<DeviceManager> deviceManagerProvider,
      Provider<QbicController> qbicControllerProvider,
      Provider<VelnonorPreferences> preferencesProvider,
      Provider<LicenseHandler> licenseHandlerProvider) {
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
    this.toolBoxProvider = toolBoxProvider;
    this.deviceManagerProvider = deviceManagerProvider;
    this.qbicControllerProvider = qbicControllerProvider;
    this.preferencesProvider = preferencesProvider;
    this.licenseHandlerProvider = licenseHandlerProvider;
  }

  /**
   * Static entry point used instead of the constructor; it forwards the seven Providers in the
   * same order.
   */
  public static AdvancedConfigurationExecutorFactory_Factory create(
      Provider<Context> contextProvider, Provider<Gson> gsonProvider,
      Provider<ToolBox> toolBoxProvider, Provider<DeviceManager> deviceManagerProvider,
      Provider<QbicController> qbicControllerProvider,
      Provider<VelnonorPreferences> preferencesProvider,
      Provider<LicenseHandler> licenseHandlerProvider) {
    return new AdvancedConfigurationExecutorFactory_Factory(contextProvider, gsonProvider, toolBoxProvider, deviceManagerProvider, qbicControllerProvider, preferencesProvider, licenseHandlerProvider);
  }

  /**
   * Argument order must match the AdvancedConfigurationExecutorFactory constructor. All seven
   * types differ, so a reordering fails to compile rather than wiring the wrong object.
   */
  public static AdvancedConfigurationExecutorFactory newInstance(Context context, Gson gson,
      ToolBox toolBox, DeviceManager deviceManager, QbicController qbicController,
      VelnonorPreferences preferences, LicenseHandler licenseHandler) {
    return new AdvancedConfigurationExecutorFactory(context, gson, toolBox, deviceManager, qbicController, preferences, licenseHandler);
  }

  @Override
  public AdvancedConfigurationExecutorFactory get() {
    // Resolves all seven Providers on each call, so every get produces a new
    // AdvancedConfigurationExecutorFactory.
    return newInstance(contextProvider.get(), gsonProvider.get(), toolBoxProvider.get(), deviceManagerProvider.get(), qbicControllerProvider.get(), preferencesProvider.get(), licenseHandlerProvider.get());
  }
}
