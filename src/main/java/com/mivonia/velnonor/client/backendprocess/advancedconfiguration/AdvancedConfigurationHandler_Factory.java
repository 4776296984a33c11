/*
 * Dagger Factory that builds an AdvancedConfigurationHandler from four injected dependencies.
 * create wraps four Providers into a factory. get pulls one value from each Provider, in the
 * constructor's parameter order, and passes them to newInstance, which calls the constructor
 * directly. newInstance can also be called without any Providers when the caller already holds the
 * four objects.
 */
package com.mivonia.velnonor.client.backendprocess.advancedconfiguration;

import com.google.gson.Gson;
import com.mivonia.velnonor.client.backendprocess.features.state.StateChangeEventPublisher;
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AdvancedConfigurationHandler_Factory implements Factory<AdvancedConfigurationHandler> {
  /**
   * Providers are stored but not resolved, so nothing is built until get runs.
   */
  private final Provider<Gson> gsonProvider;

  private final Provider<AdvancedConfigurationFactory> advancedConfigurationFactoryProvider;

  private final Provider<VelnonorPreferences> velnonorPreferencesProvider;

  private final Provider<StateChangeEventPublisher> stateChangeEventPublisherProvider;

  public AdvancedConfigurationHandler_Factory(Provider<Gson> gsonProvider,
      Provider<AdvancedConfigurationFactory> advancedConfigurationFactoryProvider,
      Provider<VelnonorPreferences> velnonorPreferencesProvider,
      Provider<StateChangeEventPublisher> stateChangeEventPublisherProvider) {
    this.gsonProvider = gsonProvider;
    this.advancedConfigurationFactoryProvider = advancedConfigurationFactoryProvider;
    this.velnonorPreferencesProvider = velnonorPreferencesProvider;
    this.stateChangeEventPublisherProvider = stateChangeEventPublisherProvider;
  }

  public static AdvancedConfigurationHandler_Factory create(Provider<Gson> gsonProvider,
      Provider<AdvancedConfigurationFactory> advancedConfigurationFactoryProvider,
      Provider<VelnonorPreferences> velnonorPreferencesProvider,
      Provider<StateChangeEventPublisher> stateChangeEventPublisherProvider) {
    return new AdvancedConfigurationHandler_Factory(gsonProvider, advancedConfigurationFactoryProvider, velnonorPreferencesProvider, stateChangeEventPublisherProvider);
  }

  /**
   * Calls the constructor with no null checks of its own, so any rules on the arguments belong to
   * AdvancedConfigurationHandler.
   */
  public static AdvancedConfigurationHandler newInstance(Gson gson,
      AdvancedConfigurationFactory advancedConfigurationFactory,
      VelnonorPreferences velnonorPreferences,
      StateChangeEventPublisher stateChangeEventPublisher) {
    return new AdvancedConfigurationHandler(gson, advancedConfigurationFactory, velnonorPreferences, stateChangeEventPublisher);
  }

  @Override
  public AdvancedConfigurationHandler get() {
    // Each call asks every Provider again and builds a fresh handler. Whether the four
    // dependencies are shared between handlers depends on how each Provider is scoped.
    return newInstance(gsonProvider.get(), advancedConfigurationFactoryProvider.get(), velnonorPreferencesProvider.get(), stateChangeEventPublisherProvider.get());
  }
}
