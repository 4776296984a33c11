/*
 * Dagger Factory that builds a ClientActionParser from a Gson instance; it resolves the Gson
 * Provider again on each get and passes the value through newInstance to the constructor.
 */
package com.mivonia.velnonor.client.backendprocess.clientaction;

import com.google.gson.Gson;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ClientActionParser_Factory implements Factory<ClientActionParser> {
  private final Provider<Gson> gsonProvider;

  public ClientActionParser_Factory(Provider<Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  public static ClientActionParser_Factory create(Provider<Gson> gsonProvider) {
    return new ClientActionParser_Factory(gsonProvider);
  }

  /**
   * Usable without Dagger when a Gson is already at hand.
   */
  public static ClientActionParser newInstance(Gson gson) {
    return new ClientActionParser(gson);
  }

  @Override
  public ClientActionParser get() {
    return newInstance(gsonProvider.get());
  }
}
