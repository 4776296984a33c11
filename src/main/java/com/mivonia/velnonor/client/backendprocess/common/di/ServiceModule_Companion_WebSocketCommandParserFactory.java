package com.mivonia.velnonor.client.backendprocess.common.di;

import com.google.gson.Gson;
import com.mivonia.velnonor.client.backendprocess.websocket.WebSocketCommandParser;

import unnamed.Factory;
import unnamed.NullChecks;
import unnamed.Supplier;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ServiceModule_Companion_WebSocketCommandParserFactory implements Factory {
  private final Supplier gsonProvider;

  public ServiceModule_Companion_WebSocketCommandParserFactory(Supplier gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  @Override
  public WebSocketCommandParser get() {
    return webSocketCommandParser((Gson) gsonProvider.get());
  }

  public static ServiceModule_Companion_WebSocketCommandParserFactory create(
      Supplier gsonProvider) {
    return new ServiceModule_Companion_WebSocketCommandParserFactory(gsonProvider);
  }

  public static WebSocketCommandParser webSocketCommandParser(Gson gson) {
    return (WebSocketCommandParser) NullChecks.checkNotNullFromProvides(ServiceModule.Companion.webSocketCommandParser(gson));
  }
}
