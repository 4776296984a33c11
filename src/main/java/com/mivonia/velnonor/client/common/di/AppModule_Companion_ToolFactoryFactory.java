package com.mivonia.velnonor.client.common.di;

import android.app.Application;

import info.velnonor.wb_tools.ToolFactory;

import unnamed.Factory;
import unnamed.Supplier;
import unnamed.NullChecks;

/**
 * This is the start of the tool chain: Application, then ToolFactory, then ToolBox. Each get()
 * pulls the Application supplier again and builds a new ToolFactory via the module.
 */
public final class AppModule_Companion_ToolFactoryFactory implements Factory {
  private final Supplier applicationProvider;

  public AppModule_Companion_ToolFactoryFactory(Supplier applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ToolFactory get() {
    return toolFactory((Application) applicationProvider.get());
  }

  public static AppModule_Companion_ToolFactoryFactory create(
      Supplier applicationProvider) {
    return new AppModule_Companion_ToolFactoryFactory(applicationProvider);
  }

  public static ToolFactory toolFactory(Application application) {
    return (ToolFactory) NullChecks.checkNotNull(AppModule.Companion.toolFactory(application));
  }
}
