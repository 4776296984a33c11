/*
 * Builds a WorkingHoursHandler from preferences, a Gson instance, a PowerStateCheckerUseCase and a
 * StateChangeEventPublisher, each taken from its own provider. get() resolves all four and
 * forwards them to the static provideWorkingHoursHandler. That method calls
 * AppModule.Companion.provideWorkingHoursHandler and rejects a null result. The factory holds
 * nothing but these providers.
 */
package com.mivonia.velnonor.client.common.di;

import com.google.gson.Gson;
import com.mivonia.velnonor.client.backendprocess.features.state.StateChangeEventPublisher;
import com.mivonia.velnonor.client.backendprocess.features.workinghours.WorkingHoursHandler;
import com.mivonia.velnonor.client.backendprocess.features.workinghours.usecase.PowerStateCheckerUseCase;
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class AppModule_Companion_ProvideWorkingHoursHandlerFactory implements Factory {
  private final Provider velnonorPreferencesProvider;

  private final Provider gsonProvider;

  private final Provider powerStateCheckerUseCaseProvider;

  private final Provider stateChangeEventPublisherProvider;

  /**
   * Only stores the providers, so creating the factory resolves none of the four dependencies.
   */
  public AppModule_Companion_ProvideWorkingHoursHandlerFactory(
      Provider velnonorPreferencesProvider, Provider gsonProvider,
      Provider powerStateCheckerUseCaseProvider,
      Provider stateChangeEventPublisherProvider) {
    this.velnonorPreferencesProvider = velnonorPreferencesProvider;
    this.gsonProvider = gsonProvider;
    this.powerStateCheckerUseCaseProvider = powerStateCheckerUseCaseProvider;
    this.stateChangeEventPublisherProvider = stateChangeEventPublisherProvider;
  }

  @Override
  public WorkingHoursHandler get() {
    // Arguments are resolved in declaration order, preferences first and publisher last, and are
    // fetched again on every call. A provider bound to another type fails here with
    // ClassCastException.
    return provideWorkingHoursHandler((VelnonorPreferences) velnonorPreferencesProvider.get(), (Gson) gsonProvider.get(), (PowerStateCheckerUseCase) powerStateCheckerUseCaseProvider.get(), (StateChangeEventPublisher) stateChangeEventPublisherProvider.get());
  }

  /**
   * The four parameters are untyped Providers in the constructor's order, so passing them in
   * another order compiles but breaks at the casts in get().
   */
  public static AppModule_Companion_ProvideWorkingHoursHandlerFactory create(
      Provider velnonorPreferencesProvider, Provider gsonProvider,
      Provider powerStateCheckerUseCaseProvider,
      Provider stateChangeEventPublisherProvider) {
    return new AppModule_Companion_ProvideWorkingHoursHandlerFactory(velnonorPreferencesProvider, gsonProvider, powerStateCheckerUseCaseProvider, stateChangeEventPublisherProvider);
  }

  public static WorkingHoursHandler provideWorkingHoursHandler(
      VelnonorPreferences velnonorPreferences, Gson gson,
      PowerStateCheckerUseCase powerStateCheckerUseCase,
      StateChangeEventPublisher stateChangeEventPublisher) {
    // The module's result goes through Preconditions.checkNotNull before the cast.
    return Preconditions.checkNotNull(AppModule.Companion.provideWorkingHoursHandler(velnonorPreferences, gson, powerStateCheckerUseCase, stateChangeEventPublisher));
  }
}
