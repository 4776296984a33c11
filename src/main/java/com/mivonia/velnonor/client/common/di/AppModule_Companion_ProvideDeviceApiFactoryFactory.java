/*
 * Supplies a DeviceApiFactory assembled from thirteen inputs. They are Gson, the Application,
 * ToolBox, FileFactory, five controllers (Qbic, Sony, Philips, Vestel, ProDvx), a
 * ScreenshotProvider, a DeviceInfoCollector, a WorkingHoursHandler and VelnonorPreferences. The
 * constructor and create only store the thirteen Providers. Each get() pulls one value from every
 * Provider and passes them to the static provideDeviceApiFactory helper, which delegates to the
 * module. No result is cached in this class, so repeated get() calls reach the module each time.
 */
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

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * As a dagger.internal.Factory it is itself a javax.inject.Provider of DeviceApiFactory and can be
 * passed where one is expected.
 */
public final class AppModule_Companion_ProvideDeviceApiFactoryFactory implements Factory<DeviceApiFactory> {
  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ToolBox> toolBoxProvider;

  private final Provider<FileFactory> fileFactoryProvider;

  /**
   * The five controller Providers sit side by side, and each get() asks all five, however the
   * module then uses them.
   */
  private final Provider<QbicController> qbicControllerProvider;

  private final Provider<SonyController> sonyControllerProvider;

  private final Provider<PhilipsController> philipsControllerProvider;

  private final Provider<VestelController> vestelControllerProvider;

  private final Provider<ProDvxController> proDvxControllerProvider;

  /**
   * Unlike the other fields, this name has no extra Provider suffix; in the constructor only the
   * this. prefix separates it from the same-named parameter.
   */
  private final Provider<ScreenshotProvider> screenshotProvider;

  private final Provider<DeviceInfoCollector> deviceInfoCollectorProvider;

  private final Provider<WorkingHoursHandler> workingHoursHandlerProvider;

  private final Provider<VelnonorPreferences> velnonorPreferencesProvider;

  /**
   * Stores each Provider as given. No Provider is called here, so constructing the factory builds
   * no dependency, and a null Provider is only noticed when get() runs.
   */
  public AppModule_Companion_ProvideDeviceApiFactoryFactory(Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider, Provider<ToolBox> toolBoxProvider,
      Provider<FileFactory> fileFactoryProvider, Provider<QbicController> qbicControllerProvider,
      Provider<SonyController> sonyControllerProvider,
      Provider<PhilipsController> philipsControllerProvider,
      Provider<VestelController> vestelControllerProvider,
      Provider<ProDvxController> proDvxControllerProvider,
      Provider<ScreenshotProvider> screenshotProvider,
      Provider<DeviceInfoCollector> deviceInfoCollectorProvider,
      Provider<WorkingHoursHandler> workingHoursHandlerProvider,
      Provider<VelnonorPreferences> velnonorPreferencesProvider) {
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
    // Arguments are evaluated left to right, so the Providers are asked in field order from gson
    // to velnonorPreferences. If one throws, the later ones are never asked and the module is not
    // called.
    return provideDeviceApiFactory(gsonProvider.get(), applicationProvider.get(), toolBoxProvider.get(), fileFactoryProvider.get(), qbicControllerProvider.get(), sonyControllerProvider.get(), philipsControllerProvider.get(), vestelControllerProvider.get(), proDvxControllerProvider.get(), screenshotProvider.get(), deviceInfoCollectorProvider.get(), workingHoursHandlerProvider.get(), velnonorPreferencesProvider.get());
  }

  /**
   * Static counterpart of the constructor with the same parameter order; it adds no checks and
   * returns a new instance per call.
   */
  public static AppModule_Companion_ProvideDeviceApiFactoryFactory create(
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider,
      Provider<ToolBox> toolBoxProvider, Provider<FileFactory> fileFactoryProvider,
      Provider<QbicController> qbicControllerProvider,
      Provider<SonyController> sonyControllerProvider,
      Provider<PhilipsController> philipsControllerProvider,
      Provider<VestelController> vestelControllerProvider,
      Provider<ProDvxController> proDvxControllerProvider,
      Provider<ScreenshotProvider> screenshotProvider,
      Provider<DeviceInfoCollector> deviceInfoCollectorProvider,
      Provider<WorkingHoursHandler> workingHoursHandlerProvider,
      Provider<VelnonorPreferences> velnonorPreferencesProvider) {
    return new AppModule_Companion_ProvideDeviceApiFactoryFactory(gsonProvider, applicationProvider, toolBoxProvider, fileFactoryProvider, qbicControllerProvider, sonyControllerProvider, philipsControllerProvider, vestelControllerProvider, proDvxControllerProvider, screenshotProvider, deviceInfoCollectorProvider, workingHoursHandlerProvider, velnonorPreferencesProvider);
  }

  /**
   * Passes every argument unchanged and in the same order to
   * AppModule.Companion.provideDeviceApiFactory, then sends the result through
   * Preconditions.checkNotNull.
   */
  public static DeviceApiFactory provideDeviceApiFactory(Gson gson, Application application,
      ToolBox toolBox, FileFactory fileFactory, QbicController qbicController,
      SonyController sonyController, PhilipsController philipsController,
      VestelController vestelController, ProDvxController proDvxController,
      ScreenshotProvider screenshotProvider, DeviceInfoCollector deviceInfoCollector,
      WorkingHoursHandler workingHoursHandler, VelnonorPreferences velnonorPreferences) {
    return Preconditions.checkNotNull(AppModule.Companion.provideDeviceApiFactory(gson, application, toolBox, fileFactory, qbicController, sonyController, philipsController, vestelController, proDvxController, screenshotProvider, deviceInfoCollector, workingHoursHandler, velnonorPreferences));
  }
}
