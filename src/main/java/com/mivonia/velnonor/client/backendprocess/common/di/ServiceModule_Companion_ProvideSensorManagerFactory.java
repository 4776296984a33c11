/*
 * Dagger Factory that supplies SensorManager by calling
 * ServiceModule.Companion.provideSensorManager with Gson, LicenseHandler, SensorControllerFactory,
 * SensorConfigProvider and AiCameraReportHandler. The five Providers are stored at construction
 * and resolved only in get, which forwards the values to the static provideSensorManager method.
 * That method calls the module and rejects a null result. provideSensorManager can also be called
 * on its own when the five objects are already available.
 */
package com.mivonia.velnonor.client.backendprocess.common.di;

import com.google.gson.Gson;
import com.mivonia.velnonor.client.backendprocess.features.sensor.SensorControllerFactory;
import com.mivonia.velnonor.client.backendprocess.features.sensor.SensorManager;
import com.mivonia.velnonor.client.backendprocess.features.sensor.configuration.SensorConfigProvider;
import com.mivonia.velnonor.client.backendprocess.features.sensor.report.AiCameraReportHandler;
import com.mivonia.velnonor.client.common.license.LicenseHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ServiceModule_Companion_ProvideSensorManagerFactory implements Factory<SensorManager> {
  /**
   * All five inputs are kept as Providers, so none is resolved until get.
   */
  private final Provider<Gson> gsonProvider;

  private final Provider<LicenseHandler> licenseHandlerProvider;

  private final Provider<SensorControllerFactory> sensorControllerFactoryProvider;

  private final Provider<SensorConfigProvider> sensorConfigProvider;

  private final Provider<AiCameraReportHandler> aiCameraReportHandlerProvider;

  public ServiceModule_Companion_ProvideSensorManagerFactory(Provider<Gson> gsonProvider,
      Provider<LicenseHandler> licenseHandlerProvider,
      Provider<SensorControllerFactory> sensorControllerFactoryProvider,
      Provider<SensorConfigProvider> sensorConfigProvider,
      Provider<AiCameraReportHandler> aiCameraReportHandlerProvider) {
    this.gsonProvider = gsonProvider;
    this.licenseHandlerProvider = licenseHandlerProvider;
    this.sensorControllerFactoryProvider = sensorControllerFactoryProvider;
    this.sensorConfigProvider = sensorConfigProvider;
    this.aiCameraReportHandlerProvider = aiCameraReportHandlerProvider;
  }

  @Override
  public SensorManager get() {
    // Resolves the five Providers in the order the module method takes them and makes a new module
    // call each time.
    return provideSensorManager(gsonProvider.get(), licenseHandlerProvider.get(), sensorControllerFactoryProvider.get(), sensorConfigProvider.get(), aiCameraReportHandlerProvider.get());
  }

  /**
   * Static way to build the factory; it takes the same Providers in the same order as the
   * constructor.
   */
  public static ServiceModule_Companion_ProvideSensorManagerFactory create(
      Provider<Gson> gsonProvider, Provider<LicenseHandler> licenseHandlerProvider,
      Provider<SensorControllerFactory> sensorControllerFactoryProvider,
      Provider<SensorConfigProvider> sensorConfigProvider,
      Provider<AiCameraReportHandler> aiCameraReportHandlerProvider) {
    return new ServiceModule_Companion_ProvideSensorManagerFactory(gsonProvider, licenseHandlerProvider, sensorControllerFactoryProvider, sensorConfigProvider, aiCameraReportHandlerProvider);
  }

  /**
   * The parameter types all differ, so passing arguments in the wrong order fails to compile.
   */
  public static SensorManager provideSensorManager(Gson gson, LicenseHandler licenseHandler,
      SensorControllerFactory sensorControllerFactory, SensorConfigProvider sensorConfigProvider,
      AiCameraReportHandler aiCameraReportHandler) {
    // A null SensorManager from the module raises NullPointerException here.
    return Preconditions.checkNotNull(ServiceModule.Companion.provideSensorManager(gson, licenseHandler, sensorControllerFactory, sensorConfigProvider, aiCameraReportHandler));
  }
}
