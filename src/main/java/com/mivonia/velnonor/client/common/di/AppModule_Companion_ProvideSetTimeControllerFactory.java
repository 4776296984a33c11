package com.mivonia.velnonor.client.common.di;

import android.app.Application;

import info.velnonor.sync.SetTimeController;
import info.velnonor.wb_tools.ToolBox;

import unnamed.Factory;
import unnamed.Supplier;
import unnamed.NullChecks;

/**
 * Builds a SetTimeController from an Application and a ToolBox. Nothing is cached here, so each
 * get() pulls both suppliers again and calls the module again.
 */
public final class AppModule_Companion_ProvideSetTimeControllerFactory implements Factory {
  private final Supplier applicationProvider;

  private final Supplier toolBoxProvider;

  public AppModule_Companion_ProvideSetTimeControllerFactory(
      Supplier applicationProvider, Supplier toolBoxProvider) {
    this.applicationProvider = applicationProvider;
    this.toolBoxProvider = toolBoxProvider;
  }

  @Override
  public SetTimeController get() {
    // The Application is fetched before the ToolBox. A supplier holding the wrong type compiles
    // and then fails here with ClassCastException.
    return provideSetTimeController((Application) applicationProvider.get(), (ToolBox) toolBoxProvider.get());
  }

  public static AppModule_Companion_ProvideSetTimeControllerFactory create(
      Supplier applicationProvider, Supplier toolBoxProvider) {
    return new AppModule_Companion_ProvideSetTimeControllerFactory(applicationProvider, toolBoxProvider);
  }

  public static SetTimeController provideSetTimeController(Application application,
      ToolBox toolBox) {
    return (SetTimeController) NullChecks.checkNotNull(AppModule.Companion.provideSetTimeController(application, toolBox));
  }
}
