/*
 * Builds AiCameraReportHandler objects from three providers: a coroutine scope, a CallFactory and
 * a Gson instance. The constructor only stores the providers. get() then asks each provider for a
 * value, casts it to its expected type and passes all three to newInstance(). create() makes a new
 * factory on every call rather than sharing one.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.report;

import com.google.gson.Gson;
import com.mivonia.velnonor.client.backendprocess.networkcall.CallFactory;

import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AiCameraReportHandler_Factory implements Factory {
  private final Provider coroutineScopeProvider;

  private final Provider callFactoryProvider;

  private final Provider gsonProvider;

  public AiCameraReportHandler_Factory(Provider coroutineScopeProvider,
      Provider callFactoryProvider, Provider gsonProvider) {
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.callFactoryProvider = callFactoryProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public AiCameraReportHandler get() {
    // The providers are raw, so these casts are checked only at run time; a provider bound to the
    // wrong type throws ClassCastException here.
    return newInstance((CoroutineScope) coroutineScopeProvider.get(), (CallFactory) callFactoryProvider.get(), (Gson) gsonProvider.get());
  }

  public static AiCameraReportHandler_Factory create(Provider coroutineScopeProvider,
      Provider callFactoryProvider, Provider gsonProvider) {
    return new AiCameraReportHandler_Factory(coroutineScopeProvider, callFactoryProvider, gsonProvider);
  }

  /**
   * Builds the handler directly from ready objects, skipping providers and casts.
   */
  public static AiCameraReportHandler newInstance(CoroutineScope coroutineScope,
      CallFactory callFactory, Gson gson) {
    return new AiCameraReportHandler(coroutineScope, callFactory, gson);
  }
}
