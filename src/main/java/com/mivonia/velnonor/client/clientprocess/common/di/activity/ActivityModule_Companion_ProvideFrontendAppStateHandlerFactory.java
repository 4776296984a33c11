/*
 * Supplies a FrontendAppStateHandler that
 * ActivityModule.Companion.provideFrontendAppStateHandler() builds around a Gson instance. get()
 * resolves the Gson Provider and forwards the value to the static method. That method can also be
 * called with a Gson in hand, and it fails with a NullPointerException on a null module result.
 */
package com.mivonia.velnonor.client.clientprocess.common.di.activity;

import com.google.gson.Gson;
import com.mivonia.velnonor.client.common.appsate.signage.FrontendAppStateHandler;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ActivityModule_Companion_ProvideFrontendAppStateHandlerFactory implements Factory<FrontendAppStateHandler> {
  private final Provider<Gson> gsonProvider;

  public ActivityModule_Companion_ProvideFrontendAppStateHandlerFactory(
      Provider<Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  @Override
  public FrontendAppStateHandler get() {
    // The Gson is fetched again on each call, and no handler is cached by this factory.
    return provideFrontendAppStateHandler(gsonProvider.get());
  }

  public static ActivityModule_Companion_ProvideFrontendAppStateHandlerFactory create(
      Provider<Gson> gsonProvider) {
    return new ActivityModule_Companion_ProvideFrontendAppStateHandlerFactory(gsonProvider);
  }

  public static FrontendAppStateHandler provideFrontendAppStateHandler(Gson gson) {
    return Preconditions.checkNotNull(ActivityModule.Companion.provideFrontendAppStateHandler(gson));
  }
}
