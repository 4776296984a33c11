/*
 * Supplies IntentActionProvider objects. Each get() reads the Application from the stored Provider
 * and passes it to the static provideIntentActionProvider helper, which calls the module.
 */
package com.mivonia.velnonor.client.common.di;

import android.app.Application;

import com.mivonia.velnonor.client.backendprocess.deviceapi.philips.intent.IntentActionProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AppModule_Companion_ProvideIntentActionProviderFactory implements Factory<IntentActionProvider> {
  private final Provider<Application> applicationProvider;

  public AppModule_Companion_ProvideIntentActionProviderFactory(
      Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public IntentActionProvider get() {
    return provideIntentActionProvider(applicationProvider.get());
  }

  /**
   * Static counterpart of the constructor; it wraps the given Provider without calling it.
   */
  public static AppModule_Companion_ProvideIntentActionProviderFactory create(
      Provider<Application> applicationProvider) {
    return new AppModule_Companion_ProvideIntentActionProviderFactory(applicationProvider);
  }

  public static IntentActionProvider provideIntentActionProvider(Application application) {
    // Only the Preconditions.checkNotNull step is added on top of the module call.
    return Preconditions.checkNotNull(AppModule.Companion.provideIntentActionProvider(application));
  }
}
