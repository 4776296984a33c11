/*
 * Creates a ToolFactory from the Application supplied by its provider through
 * AppModule.Companion.toolFactory, rejecting null with Preconditions.checkNotNull. The ToolFactory
 * it yields is the input that AppModule_Companion_ToolBoxFactory needs.
 */
package com.mivonia.velnonor.client.common.di;

import android.app.Application;

import info.velnonor.wb_tools.ToolFactory;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class AppModule_Companion_ToolFactoryFactory implements Factory {
  private final Provider applicationProvider;

  public AppModule_Companion_ToolFactoryFactory(Provider applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ToolFactory get() {
    // The Application is fetched on each call and cast. A provider returning another type fails
    // here with ClassCastException.
    return toolFactory((Application) applicationProvider.get());
  }

  public static AppModule_Companion_ToolFactoryFactory create(
      Provider applicationProvider) {
    return new AppModule_Companion_ToolFactoryFactory(applicationProvider);
  }

  public static ToolFactory toolFactory(Application application) {
    return Preconditions.checkNotNull(AppModule.Companion.toolFactory(application));
  }
}
