/*
 * Supplies a SetTimeController by taking an Application and a ToolBox from two providers and
 * passing them to AppModule.Companion.provideSetTimeController. The injected get() and the static
 * provideSetTimeController both end in the same null check.
 */
package com.mivonia.velnonor.client.common.di;

import android.app.Application;

import info.velnonor.sync.SetTimeController;
import info.velnonor.wb_tools.ToolBox;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class AppModule_Companion_ProvideSetTimeControllerFactory implements Factory {
  private final Provider applicationProvider;

  private final Provider toolBoxProvider;

  public AppModule_Companion_ProvideSetTimeControllerFactory(
      Provider applicationProvider, Provider toolBoxProvider) {
    this.applicationProvider = applicationProvider;
    this.toolBoxProvider = toolBoxProvider;
  }

  @Override
  public SetTimeController get() {
    // Java evaluates arguments left to right, so the application is fetched before the toolbox.
    // Each cast throws ClassCastException if a provider returns a different type.
    return provideSetTimeController((Application) applicationProvider.get(), (ToolBox) toolBoxProvider.get());
  }

  public static AppModule_Companion_ProvideSetTimeControllerFactory create(
      Provider applicationProvider, Provider toolBoxProvider) {
    return new AppModule_Companion_ProvideSetTimeControllerFactory(applicationProvider, toolBoxProvider);
  }

  public static SetTimeController provideSetTimeController(Application application,
      ToolBox toolBox) {
    return Preconditions.checkNotNull(AppModule.Companion.provideSetTimeController(application, toolBox));
  }
}
