/*
 * Supplies UserCommandFactory objects by gathering a Gson, a ToolBox and a
 * UserCommandExecutorFactory from three providers and passing them to
 * ServiceModule.Companion.userCommandFactory. create() captures the providers once. Each get()
 * then fetches all three again, casts them from the raw Provider type, and returns the result
 * after a null check.
 */
package com.mivonia.velnonor.client.backendprocess.common.di;

import com.google.gson.Gson;
import com.mivonia.velnonor.client.backendprocess.websocket.usercommands.UserCommandExecutorFactory;
import com.mivonia.velnonor.client.backendprocess.websocket.usercommands.UserCommandFactory;

import info.velnonor.wb_tools.ToolBox;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ServiceModule_Companion_UserCommandFactoryFactory implements Factory {
  private final Provider gsonProvider;

  private final Provider toolBoxProvider;

  private final Provider userCommandExecutorFactoryProvider;

  public ServiceModule_Companion_UserCommandFactoryFactory(Provider gsonProvider,
      Provider toolBoxProvider,
      Provider userCommandExecutorFactoryProvider) {
    this.gsonProvider = gsonProvider;
    this.toolBoxProvider = toolBoxProvider;
    this.userCommandExecutorFactoryProvider = userCommandExecutorFactoryProvider;
  }

  @Override
  public UserCommandFactory get() {
    // Java evaluates arguments left to right, so gsonProvider is asked first and
    // userCommandExecutorFactoryProvider last. If one of them throws, the providers after it are
    // never asked.
    return userCommandFactory((Gson) gsonProvider.get(), (ToolBox) toolBoxProvider.get(), (UserCommandExecutorFactory) userCommandExecutorFactoryProvider.get());
  }

  public static ServiceModule_Companion_UserCommandFactoryFactory create(
      Provider gsonProvider, Provider toolBoxProvider,
      Provider userCommandExecutorFactoryProvider) {
    return new ServiceModule_Companion_UserCommandFactoryFactory(gsonProvider, toolBoxProvider, userCommandExecutorFactoryProvider);
  }

  // Usable without a factory when all three parts already exist; a null result throws
  // NullPointerException.
  public static UserCommandFactory userCommandFactory(Gson gson, ToolBox toolBox,
      UserCommandExecutorFactory userCommandExecutorFactory) {
    return Preconditions.checkNotNullFromProvides(ServiceModule.Companion.userCommandFactory(gson, toolBox, userCommandExecutorFactory));
  }
}
