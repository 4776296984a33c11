/*
 * Wraps a single Gson Provider. Each get() asks it for one Gson and builds a new
 * BackendAppStateHandler through newInstance; create is a static counterpart of the constructor.
 */
package com.mivonia.velnonor.client.common.appsate.signage;

import com.google.gson.Gson;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class BackendAppStateHandler_Factory implements Factory<BackendAppStateHandler> {
  private final Provider<Gson> gsonProvider;

  public BackendAppStateHandler_Factory(Provider<Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  @Override
  public BackendAppStateHandler get() {
    return newInstance(gsonProvider.get());
  }

  public static BackendAppStateHandler_Factory create(Provider<Gson> gsonProvider) {
    return new BackendAppStateHandler_Factory(gsonProvider);
  }

  /**
   * Takes the Gson without checking it and calls the constructor directly.
   */
  public static BackendAppStateHandler newInstance(Gson gson) {
    return new BackendAppStateHandler(gson);
  }
}
