/*
 * Produces StatisticsUploadHandler objects from Gson, a ToolBox, a FileFactory and a CallFactory.
 * The constructor keeps the providers unresolved. get() resolves and casts them in order and then
 * defers to newInstance(), which calls the handler's constructor.
 */
package com.mivonia.velnonor.client.backendprocess.features.statistics;

import com.google.gson.Gson;
import com.mivonia.velnonor.client.backendprocess.common.FileFactory;
import com.mivonia.velnonor.client.backendprocess.networkcall.CallFactory;

import info.velnonor.wb_tools.ToolBox;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class StatisticsUploadHandler_Factory implements Factory {
  private final Provider gsonProvider;

  private final Provider toolBoxProvider;

  private final Provider fileFactoryProvider;

  /**
   * Cast to CallFactory in get(), the same type AiCameraReportHandler_Factory casts its
   * call-factory provider to.
   */
  private final Provider callFactoryProvider;

  /**
   * Parameter order matters. All four are raw Provider, so a swap compiles and fails only at the
   * casts in get().
   */
  public StatisticsUploadHandler_Factory(Provider gsonProvider, Provider toolBoxProvider,
      Provider fileFactoryProvider, Provider callFactoryProvider) {
    this.gsonProvider = gsonProvider;
    this.toolBoxProvider = toolBoxProvider;
    this.fileFactoryProvider = fileFactoryProvider;
    this.callFactoryProvider = callFactoryProvider;
  }

  @Override
  public StatisticsUploadHandler get() {
    // Arguments are evaluated left to right, so the Gson provider runs first, and a throw there
    // stops the other three providers from being called.
    return newInstance((Gson) gsonProvider.get(), (ToolBox) toolBoxProvider.get(), (FileFactory) fileFactoryProvider.get(), (CallFactory) callFactoryProvider.get());
  }

  public static StatisticsUploadHandler_Factory create(Provider gsonProvider,
      Provider toolBoxProvider, Provider fileFactoryProvider,
      Provider callFactoryProvider) {
    return new StatisticsUploadHandler_Factory(gsonProvider, toolBoxProvider, fileFactoryProvider, callFactoryProvider);
  }

  /**
   * Builds the handler without providers or casts.
   */
  public static StatisticsUploadHandler newInstance(Gson gson, ToolBox toolBox,
      FileFactory fileFactory, CallFactory callFactory) {
    return new StatisticsUploadHandler(gson, toolBox, fileFactory, callFactory);
  }
}
