package com.mivonia.velnonor.client.backendprocess.common.di;

import com.mivonia.velnonor.client.backendprocess.websocket.factory.WebSocketCommandExecutorFactory;
import com.mivonia.velnonor.client.backendprocess.websocket.factory.WebSocketCommandFactory;

import info.velnonor.wb_tools.ToolBox;

import kotlinx.coroutines.CoroutineScope;

import unnamed.Factory;
import unnamed.NullChecks;
import unnamed.Supplier;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ServiceModule_Companion_WebSocketCommandFactoryFactory implements Factory {
  private final Supplier webSocketCommandExecutorFactoryProvider;

  private final Supplier backendScopeProvider;

  private final Supplier toolBoxProvider;

  public ServiceModule_Companion_WebSocketCommandFactoryFactory(
      Supplier webSocketCommandExecutorFactoryProvider,
      Supplier backendScopeProvider, Supplier toolBoxProvider) {
    this.webSocketCommandExecutorFactoryProvider = webSocketCommandExecutorFactoryProvider;
    this.backendScopeProvider = backendScopeProvider;
    this.toolBoxProvider = toolBoxProvider;
  }

  @Override
  public WebSocketCommandFactory get() {
    // The scope is cast like the other arguments, so a supplier for a different type fails here
    // rather than at construction.
    return webSocketCommandFactory((WebSocketCommandExecutorFactory) webSocketCommandExecutorFactoryProvider.get(), (CoroutineScope) backendScopeProvider.get(), (ToolBox) toolBoxProvider.get());
  }

  public static ServiceModule_Companion_WebSocketCommandFactoryFactory create(
      Supplier webSocketCommandExecutorFactoryProvider,
      Supplier backendScopeProvider, Supplier toolBoxProvider) {
    return new ServiceModule_Companion_WebSocketCommandFactoryFactory(webSocketCommandExecutorFactoryProvider, backendScopeProvider, toolBoxProvider);
  }

  public static WebSocketCommandFactory webSocketCommandFactory(
      WebSocketCommandExecutorFactory webSocketCommandExecutorFactory, CoroutineScope backendScope,
      ToolBox toolBox) {
    return (WebSocketCommandFactory) NullChecks.checkNotNullFromProvides(ServiceModule.Companion.webSocketCommandFactory(webSocketCommandExecutorFactory, backendScope, toolBox));
  }
}
