/*
 * Supplies WebSocketCommandParser objects built by ServiceModule.Companion.webSocketCommandParser
 * from a Gson taken from the injected provider. Each get() fetches the Gson again and repeats the
 * construction. A null parser throws NullPointerException instead of being returned.
 */
package com.mivonia.velnonor.client.backendprocess.common.di;

import com.google.gson.Gson;
import com.mivonia.velnonor.client.backendprocess.websocket.WebSocketCommandParser;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ServiceModule_Companion_WebSocketCommandParserFactory implements Factory {
  // This is a raw Provider; get() casts its value to Gson.
  private final Provider gsonProvider;

  public ServiceModule_Companion_WebSocketCommandParserFactory(Provider gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  @Override
  public WebSocketCommandParser get() {
    return webSocketCommandParser((Gson) gsonProvider.get());
  }

  public static ServiceModule_Companion_WebSocketCommandParserFactory create(
      Provider gsonProvider) {
    return new ServiceModule_Companion_WebSocketCommandParserFactory(gsonProvider);
  }

  public static WebSocketCommandParser webSocketCommandParser(Gson gson) {
    return Preconditions.checkNotNullFromProvides(ServiceModule.Companion.webSocketCommandParser(gson));
  }
}
