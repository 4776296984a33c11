/*
 * Assembles StateSyncHandler objects from five providers: Gson, a Scheduler, a coroutine scope,
 * VelnonorPreferences and a StateChangeEventPublisher. The constructor stores the providers, and
 * get() resolves them in declaration order, casts each value and hands the five to newInstance().
 * newInstance() calls the handler's constructor with the same argument order.
 */
package com.mivonia.velnonor.client.backendprocess.features.state;

import com.google.gson.Gson;
import com.mivonia.utils.schedule.scheduler.Scheduler;
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences;

import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class StateSyncHandler_Factory implements Factory {
  private final Provider gsonProvider;

  private final Provider schedulerProvider;

  private final Provider coroutineScopeProvider;

  private final Provider preferencesProvider;

  private final Provider stateChangeEventPublisherProvider;

  /**
   * Only stores the providers and calls none of them, so building the factory cannot fail on a
   * dependency; any failure waits until get().
   */
  public StateSyncHandler_Factory(Provider gsonProvider, Provider schedulerProvider,
      Provider coroutineScopeProvider, Provider preferencesProvider,
      Provider stateChangeEventPublisherProvider) {
    this.gsonProvider = gsonProvider;
    this.schedulerProvider = schedulerProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.preferencesProvider = preferencesProvider;
    this.stateChangeEventPublisherProvider = stateChangeEventPublisherProvider;
  }

  @Override
  public StateSyncHandler get() {
    // Every call queries all five providers again, so whether two handlers share a Gson, scheduler
    // or publisher depends on how those providers are scoped. Java evaluates the arguments left to
    // right, so if one provider throws, the providers after it are not called.
    return newInstance((Gson) gsonProvider.get(), (Scheduler) schedulerProvider.get(), (CoroutineScope) coroutineScopeProvider.get(), (VelnonorPreferences) preferencesProvider.get(), (StateChangeEventPublisher) stateChangeEventPublisherProvider.get());
  }

  /**
   * All five parameters have the same raw Provider type, so swapped arguments still compile. The
   * mistake shows only as a ClassCastException in get().
   */
  public static StateSyncHandler_Factory create(Provider gsonProvider,
      Provider schedulerProvider, Provider coroutineScopeProvider,
      Provider preferencesProvider, Provider stateChangeEventPublisherProvider) {
    return new StateSyncHandler_Factory(gsonProvider, schedulerProvider, coroutineScopeProvider, preferencesProvider, stateChangeEventPublisherProvider);
  }

  /**
   * Direct construction path for callers that already hold the five objects; it passes them
   * through unchanged.
   */
  public static StateSyncHandler newInstance(Gson gson, Scheduler scheduler,
      CoroutineScope coroutineScope, VelnonorPreferences preferences,
      StateChangeEventPublisher stateChangeEventPublisher) {
    return new StateSyncHandler(gson, scheduler, coroutineScope, preferences, stateChangeEventPublisher);
  }
}
