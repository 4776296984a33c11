package com.mivonia.velnonor.client.clientprocess.common.di.activity;

import com.google.gson.Gson;
import com.mivonia.velnonor.client.common.appsate.signage.FrontendAppStateHandler;

import unnamed.Factory;
import unnamed.Supplier;
import unnamed.NullChecks;

public final class ActivityModule_Companion_ProvideFrontendAppStateHandlerFactory implements Factory<FrontendAppStateHandler> {
  private final Supplier<Gson> gsonProvider;

  public ActivityModule_Companion_ProvideFrontendAppStateHandlerFactory(
      Supplier<Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  @Override
  public FrontendAppStateHandler get() {
    // Each get() asks the module again with a freshly supplied Gson, and no handler is retained
    // here.
    return provideFrontendAppStateHandler(gsonProvider.get());
  }

  public static ActivityModule_Companion_ProvideFrontendAppStateHandlerFactory create(
      Supplier<Gson> gsonProvider) {
    return new ActivityModule_Companion_ProvideFrontendAppStateHandlerFactory(gsonProvider);
  }

  /**
   * The Gson passed in is forwarded unchanged to the module.
   */
  public static FrontendAppStateHandler provideFrontendAppStateHandler(Gson gson) {
    return NullChecks.checkNotNull(ActivityModule.Companion.provideFrontendAppStateHandler(gson));
  }
}
