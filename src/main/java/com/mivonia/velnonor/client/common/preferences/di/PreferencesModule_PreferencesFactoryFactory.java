/*
 * Supplies a PreferencesFactory to Dagger by taking the Application from the injected provider and
 * handing it to PreferencesModule.INSTANCE. get() delegates to the static preferencesFactory
 * method, which callers holding an Application can also use directly without a Provider.
 */
package com.mivonia.velnonor.client.common.preferences.di;

import android.app.Application;

import info.velnonor.preferences.PreferencesFactory;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class PreferencesModule_PreferencesFactoryFactory implements Factory<PreferencesFactory> {
  private final Provider<Application> applicationProvider;

  public PreferencesModule_PreferencesFactoryFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public PreferencesFactory get() {
    return preferencesFactory(applicationProvider.get());
  }

  public static PreferencesModule_PreferencesFactoryFactory create(
      Provider<Application> applicationProvider) {
    return new PreferencesModule_PreferencesFactoryFactory(applicationProvider);
  }

  public static PreferencesFactory preferencesFactory(Application application) {
    // checkNotNullFromProvides throws if the module returns null, so no null PreferencesFactory
    // reaches the caller from here.
    return Preconditions.checkNotNullFromProvides(PreferencesModule.INSTANCE.preferencesFactory(application));
  }
}
