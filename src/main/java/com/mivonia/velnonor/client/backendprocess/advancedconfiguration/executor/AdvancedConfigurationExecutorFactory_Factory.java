package com.mivonia.velnonor.client.backendprocess.advancedconfiguration.executor;

import android.content.Context;

import com.google.gson.Gson;
import com.mivonia.velnonor.client.backendprocess.deviceapi.DeviceManager;
import com.mivonia.velnonor.client.backendprocess.deviceapi.qbic.QbicController;
import com.mivonia.velnonor.client.common.license.LicenseHandler;
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences;

import info.velnonor.wb_tools.ToolBox;

import unnamed.Factory;
import unnamed.Supplier;

/**
 * Supplies an AdvancedConfigurationExecutorFactory built from seven dependencies, including an
 * Android Context. The suppliers are only stored, so a binding that fails shows up at get(), not
 * at construction.
 */
public final class AdvancedConfigurationExecutorFactory_Factory implements Factory<AdvancedConfigurationExecutorFactory> {
  private final Supplier<Context> contextProvider;

  private final Supplier<Gson> gsonProvider;

  private final Supplier<ToolBox> toolBoxProvider;

  private final Supplier<DeviceManager> deviceManagerProvider;

  private final Supplier<QbicController> qbicControllerProvider;

  private final Supplier<VelnonorPreferences> preferencesProvider;

  private final Supplier<LicenseHandler> licenseHandlerProvider;

  public AdvancedConfigurationExecutorFactory_Factory(Supplier<Context> contextProvider,
      Supplier<Gson> gsonProvider, Supplier<ToolBox> toolBoxProvider,
      Supplier<DeviceManager> deviceManagerProvider,
      Supplier<QbicController> qbicControllerProvider,
      Supplier<VelnonorPreferences> preferencesProvider,
      Supplier<LicenseHandler> licenseHandlerProvider) {
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
    this.toolBoxProvider = toolBoxProvider;
    this.deviceManagerProvider = deviceManagerProvider;
    this.qbicControllerProvider = qbicControllerProvider;
    this.preferencesProvider = preferencesProvider;
    this.licenseHandlerProvider = licenseHandlerProvider;
  }

  public static AdvancedConfigurationExecutorFactory_Factory create(
      Supplier<Context> contextProvider, Supplier<Gson> gsonProvider,
      Supplier<ToolBox> toolBoxProvider, Supplier<DeviceManager> deviceManagerProvider,
      Supplier<QbicController> qbicControllerProvider,
      Supplier<VelnonorPreferences> preferencesProvider,
      Supplier<LicenseHandler> licenseHandlerProvider) {
    return new AdvancedConfigurationExecutorFactory_Factory(contextProvider, gsonProvider, toolBoxProvider, deviceManagerProvider, qbicControllerProvider, preferencesProvider, licenseHandlerProvider);
  }

  /**
   * Argument order must match the AdvancedConfigurationExecutorFactory constructor. Every
   * parameter type differs, so a reorder fails to compile rather than mixing up dependencies.
   */
  public static AdvancedConfigurationExecutorFactory newInstance(Context context, Gson gson,
      ToolBox toolBox, DeviceManager deviceManager, QbicController qbicController,
      VelnonorPreferences preferences, LicenseHandler licenseHandler) {
    return new AdvancedConfigurationExecutorFactory(context, gson, toolBox, deviceManager, qbicController, preferences, licenseHandler);
  }

  /**
   * Java evaluates arguments left to right, so the seven suppliers are resolved in the listed
   * order on every call. Each call returns a fresh executor factory.
   */
  @Override
  public AdvancedConfigurationExecutorFactory get() {
    return newInstance(contextProvider.get(), gsonProvider.get(), toolBoxProvider.get(), deviceManagerProvider.get(), qbicControllerProvider.get(), preferencesProvider.get(), licenseHandlerProvider.get());
  }
}
