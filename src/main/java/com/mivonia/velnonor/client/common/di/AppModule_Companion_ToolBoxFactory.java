/*
 * Turns a ToolFactory from its provider into a ToolBox through AppModule.Companion.toolBox,
 * rejecting null. The ToolBox produced here is the type that the SetTimeController factory takes
 * as its second dependency.
 */
package com.mivonia.velnonor.client.common.di;

import info.velnonor.wb_tools.ToolBox;
import info.velnonor.wb_tools.ToolFactory;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class AppModule_Companion_ToolBoxFactory implements Factory {
  private final Provider toolFactoryProvider;

  public AppModule_Companion_ToolBoxFactory(Provider toolFactoryProvider) {
    this.toolFactoryProvider = toolFactoryProvider;
  }

  @Override
  public ToolBox get() {
    // The ToolFactory is requested anew on every call. The cast throws ClassCastException if the
    // provider yields another type.
    return toolBox((ToolFactory) toolFactoryProvider.get());
  }

  public static AppModule_Companion_ToolBoxFactory create(
      Provider toolFactoryProvider) {
    return new AppModule_Companion_ToolBoxFactory(toolFactoryProvider);
  }

  public static ToolBox toolBox(ToolFactory toolFactory) {
    return Preconditions.checkNotNull(AppModule.Companion.toolBox(toolFactory));
  }
}
