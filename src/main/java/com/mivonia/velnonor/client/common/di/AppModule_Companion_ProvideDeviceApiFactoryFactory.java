package com.mivonia.velnonor.client.common.di;

import android.app.Application;

import com.google.gson.Gson;
import com.mivonia.velnonor.client.backendprocess.common.FileFactory;
import com.mivonia.velnonor.client.backendprocess.deviceapi.DeviceApiFactory;
import com.mivonia.velnonor.client.backendprocess.deviceapi.base.DeviceInfoCollector;
import com.mivonia.velnonor.client.backendprocess.deviceapi.base.ScreenshotProvider;
import com.mivonia.velnonor.client.backendprocess.deviceapi.philips.PhilipsController;
import com.mivonia.velnonor.client.backendprocess.deviceapi.prodvx.ProDvxController;
import com.mivonia.velnonor.client.backendprocess.deviceapi.qbic.QbicController;
import com.mivonia.velnonor.client.backendprocess.deviceapi.sony.SonyController;
import com.mivonia.velnonor.client.backendprocess.deviceapi.vestel.VestelController;
import com.mivonia.velnonor.client.backendprocess.features.workinghours.WorkingHoursHandler;
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences;

import info.velnonor.wb_tools.ToolBox;

import unnamed.Factory;
import unnamed.NullChecks;
import unnamed.Supplier;

/**
 * Collects thirteen suppliers, one of them for each device controller (Qbic, Sony, Philips,
 * Vestel, ProDvx), and hands all their values to AppModule.Companion to build the
 * DeviceApiFactory.
 */
public final class AppModule_Companion_ProvideDeviceApiFactoryFactory implements Factory<DeviceApiFactory> {
  private final Supplier<Gson> gsonProvider;

  private final Supplier<Application> applicationProvider;

  private final Supplier<ToolBox> toolBoxProvider;

  private final Supplier<FileFactory> fileFactoryProvider;

  private final Supplier<QbicController> qbicControllerProvider;

  private final Supplier<SonyController> sonyControllerProvider;

  private final Supplier<PhilipsController> philipsControllerProvider;

  private final Supplier<VestelController> vestelControllerProvider;

  private final Supplier<ProDvxController> proDvxControllerProvider;

  /**
   * Unlike the other fields, this name has no Provider suffix. It is still a supplier, and
   * ScreenshotProvider is the type it supplies.
   */
  private final Supplier<ScreenshotProvider> screenshotProvider;

  private final Supplier<DeviceInfoCollector> deviceInfoCollectorProvider;

  private final Supplier<WorkingHoursHandler> workingHoursHandlerProvider;

  private final Supplier<VelnonorPreferences> velnonorPreferencesProvider;

  /**
   * Only stores references. Any failure inside a supplier surfaces later, in get(), not here.
   */
  public AppModule_Companion_ProvideDeviceApiFactoryFactory(Supplier<Gson> gsonProvider,
      Supplier<Application> applicationProvider, Supplier<ToolBox> toolBoxProvider,
      Supplier<FileFactory> fileFactoryProvider, Supplier<QbicController> qbicControllerProvider,
      Supplier<SonyController> sonyControllerProvider,
      Supplier<PhilipsController> philipsControllerProvider,
      Supplier<VestelController> vestelControllerProvider,
      Supplier<ProDvxController> proDvxControllerProvider,
      Supplier<ScreenshotProvider> screenshotProvider,
      Supplier<DeviceInfoCollector> deviceInfoCollectorProvider,
      Supplier<WorkingHoursHandler> workingHoursHandlerProvider,
      Supplier<VelnonorPreferences> velnonorPreferencesProvider) {
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
    this.toolBoxProvider = toolBoxProvider;
    this.fileFactoryProvider = fileFactoryProvider;
    this.qbicControllerProvider = qbicControllerProvider;
    this.sonyControllerProvider = sonyControllerProvider;
    this.philipsControllerProvider = philipsControllerProvider;
    this.vestelControllerProvider = vestelControllerProvider;
    this.proDvxControllerProvider = proDvxControllerProvider;
    this.screenshotProvider = screenshotProvider;
    this.deviceInfoCollectorProvider = deviceInfoCollectorProvider;
    this.workingHoursHandlerProvider = workingHoursHandlerProvider;
    this.velnonorPreferencesProvider = velnonorPreferencesProvider;
  }

  @Override
  public DeviceApiFactory get() {
    // Every get() resolves all thirteen suppliers left to right in parameter order. All five
    // controllers are therefore obtained on each call, whatever the module then does with them.
    return provideDeviceApiFactory(gsonProvider.get(), applicationProvider.get(), toolBoxProvider.get(), fileFactoryProvider.get(), qbicControllerProvider.get(), sonyControllerProvider.get(), philipsControllerProvider.get(), vestelControllerProvider.get(), proDvxControllerProvider.get(), screenshotProvider.get(), deviceInfoCollectorProvider.get(), workingHoursHandlerProvider.get(), velnonorPreferencesProvider.get());
  }

  public static AppModule_Companion_ProvideDeviceApiFactoryFactory create(
      Supplier<Gson> gsonProvider, Supplier<Application> applicationProvider,
      Supplier<ToolBox> toolBoxProvider, Supplier<FileFactory> fileFactoryProvider,
      Supplier<QbicController> qbicControllerProvider,
      Supplier<SonyController> sonyControllerProvider,
      Supplier<PhilipsController> philipsControllerProvider,
      Supplier<VestelController> vestelControllerProvider,
      Supplier<ProDvxController> proDvxControllerProvider,
      Supplier<ScreenshotProvider> screenshotProvider,
      Supplier<DeviceInfoCollector> deviceInfoCollectorProvider,
      Supplier<WorkingHoursHandler> workingHoursHandlerProvider,
      Supplier<VelnonorPreferences> velnonorPreferencesProvider) {
    return new AppModule_Companion_ProvideDeviceApiFactoryFactory(gsonProvider, applicationProvider, toolBoxProvider, fileFactoryProvider, qbicControllerProvider, sonyControllerProvider, philipsControllerProvider, vestelControllerProvider, proDvxControllerProvider, screenshotProvider, deviceInfoCollectorProvider, workingHoursHandlerProvider, velnonorPreferencesProvider);
  }

  /**
   * Passes every argument unchanged and in the same order to
   * AppModule.Companion.provideDeviceApiFactory, then sends the result through
   * NullChecks.checkNotNull.
   */
  public static DeviceApiFactory provideDeviceApiFactory(Gson gson, Application application,
      ToolBox toolBox, FileFactory fileFactory, QbicController qbicController,
      SonyController sonyController, PhilipsController philipsController,
      VestelController vestelController, ProDvxController proDvxController,
      ScreenshotProvider screenshotProvider, DeviceInfoCollector deviceInfoCollector,
      WorkingHoursHandler workingHoursHandler, VelnonorPreferences velnonorPreferences) {
    return NullChecks.checkNotNull(AppModule.Companion.provideDeviceApiFactory(gson, application, toolBox, fileFactory, qbicController, sonyController, philipsController, vestelController, proDvxController, screenshotProvider, deviceInfoCollector, workingHoursHandler, velnonorPreferences));
  }
}
