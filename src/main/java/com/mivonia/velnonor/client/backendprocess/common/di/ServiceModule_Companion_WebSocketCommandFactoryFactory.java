/*
 * Supplies WebSocketCommandFactory objects by combining a WebSocketCommandExecutorFactory, a
 * CoroutineScope and a ToolBox in ServiceModule.Companion.webSocketCommandFactory. create() keeps
 * the three providers. Each get() fetches them left to right, casts them, and returns the provider
 * method's result after a null check.
 */
package com.mivonia.velnonor.client.backendprocess.common.di;

import com.mivonia.velnonor.client.backendprocess.websocket.factory.WebSocketCommandExecutorFactory;
import com.mivonia.velnonor.client.backendprocess.websocket.factory.WebSocketCommandFactory;

import info.velnonor.wb_tools.ToolBox;

import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ServiceModule_Companion_WebSocketCommandFactoryFactory implements Factory {
  private final Provider webSocketCommandExecutorFactoryProvider;

  // The value is cast to CoroutineScope and passed on unchanged. Which scope arrives depends only
  // on how this provider is bound in the graph.
  private final Provider backendScopeProvider;

  private final Provider toolBoxProvider;

  public ServiceModule_Companion_WebSocketCommandFactoryFactory(
      Provider webSocketCommandExecutorFactoryProvider,
      Provider backendScopeProvider, Provider toolBoxProvider) {
    this.webSocketCommandExecutorFactoryProvider = webSocketCommandExecutorFactoryProvider;
    this.backendScopeProvider = backendScopeProvider;
    this.toolBoxProvider = toolBoxProvider;
  }

  @Override
  public WebSocketCommandFactory get() {
    // The executor factory is requested first, the scope second and the ToolBox last. If one of
    // them throws, the later providers are never asked.
    return webSocketCommandFactory((WebSocketCommandExecutorFactory) webSocketCommandExecutorFactoryProvider.get(), (CoroutineScope) backendScopeProvider.get(), (ToolBox) toolBoxProvider.get());
  }

  public static ServiceModule_Companion_WebSocketCommandFactoryFactory create(
      Provider webSocketCommandExecutorFactoryProvider,
      Provider backendScopeProvider, Provider toolBoxProvider) {
    return new ServiceModule_Companion_WebSocketCommandFactoryFactory(webSocketCommandExecutorFactoryProvider, backendScopeProvider, toolBoxProvider);
  }

  // Direct entry point for when the three objects are already built; a null return throws
  // NullPointerException.
  public static WebSocketCommandFactory webSocketCommandFactory(
      WebSocketCommandExecutorFactory webSocketCommandExecutorFactory, CoroutineScope backendScope,
      ToolBox toolBox) {
    return Preconditions.checkNotNullFromProvides(ServiceModule.Companion.webSocketCommandFactory(webSocketCommandExecutorFactory, backendScope, toolBox));
  }
}
