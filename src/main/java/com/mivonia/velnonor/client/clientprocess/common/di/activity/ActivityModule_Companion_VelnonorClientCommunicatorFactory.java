/*
 * Assembles a VelnonorClientCommunicator for Dagger from six dependencies, including an Android
 * Context, a Gson instance and the client action factory and parser. The constructor keeps one
 * Provider per dependency. get() resolves them all and passes them, in the same order, to
 * ActivityModule's companion method. The static velnonorClientCommunicator method does that last
 * step and its null check for callers that already hold the values.
 */
package com.mivonia.velnonor.client.clientprocess.common.di.activity;

import android.content.Context;

import com.google.gson.Gson;
import com.mivonia.velnonor.client.backendprocess.clientaction.ClientActionFactory;
import com.mivonia.velnonor.client.backendprocess.clientaction.ClientActionParser;
import com.mivonia.velnonor.client.clientprocess.ipc.ClientActionApiImpl;
import com.mivonia.velnonor.client.clientprocess.ipc.VelnonorClientCommunicator;
import com.mivonia.velnonor.client.common.appsate.signage.FrontendAppStateHandler;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ActivityModule_Companion_VelnonorClientCommunicatorFactory implements Factory<VelnonorClientCommunicator> {
  /**
   * Each field holds a Provider rather than a value, so dependencies are resolved only when get()
   * runs, not when the factory is built.
   */
  private final Provider<Context> contextProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<ClientActionApiImpl> clientActionApiImplProvider;

  private final Provider<ClientActionFactory> clientActionFactoryProvider;

  private final Provider<ClientActionParser> clientActionParserProvider;

  private final Provider<FrontendAppStateHandler> frontendAppStateHandlerProvider;

  public ActivityModule_Companion_VelnonorClientCommunicatorFactory(
      Provider<Context> contextProvider, Provider<Gson> gsonProvider,
      Provider<ClientActionApiImpl> clientActionApiImplProvider,
      Provider<ClientActionFactory> clientActionFactoryProvider,
      Provider<ClientActionParser> clientActionParserProvider,
      Provider<FrontendAppStateHandler> frontendAppStateHandlerProvider) {
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
    this.clientActionApiImplProvider = clientActionApiImplProvider;
    this.clientActionFactoryProvider = clientActionFactoryProvider;
    this.clientActionParserProvider = clientActionParserProvider;
    this.frontendAppStateHandlerProvider = frontendAppStateHandlerProvider;
  }

  @Override
  public VelnonorClientCommunicator get() {
    // Arguments are evaluated left to right, so the six providers are queried in declaration order
    // on every call; nothing is stored between calls.
    return velnonorClientCommunicator(contextProvider.get(), gsonProvider.get(), clientActionApiImplProvider.get(), clientActionFactoryProvider.get(), clientActionParserProvider.get(), frontendAppStateHandlerProvider.get());
  }

  /**
   * Static creation point that only wraps the given providers and calls none of them.
   */
  public static ActivityModule_Companion_VelnonorClientCommunicatorFactory create(
      Provider<Context> contextProvider, Provider<Gson> gsonProvider,
      Provider<ClientActionApiImpl> clientActionApiImplProvider,
      Provider<ClientActionFactory> clientActionFactoryProvider,
      Provider<ClientActionParser> clientActionParserProvider,
      Provider<FrontendAppStateHandler> frontendAppStateHandlerProvider) {
    return new ActivityModule_Companion_VelnonorClientCommunicatorFactory(contextProvider, gsonProvider, clientActionApiImplProvider, clientActionFactoryProvider, clientActionParserProvider, frontendAppStateHandlerProvider);
  }

  public static VelnonorClientCommunicator velnonorClientCommunicator(Context context, Gson gson,
      ClientActionApiImpl clientActionApiImpl, ClientActionFactory clientActionFactory,
      ClientActionParser clientActionParser,
      FrontendAppStateHandler frontendAppStateHandler) {
    // A null from the module method makes checkNotNullFromProvides throw NullPointerException
    // here, so the fault shows up where the communicator is provided.
    return Preconditions.checkNotNullFromProvides(ActivityModule.Companion.velnonorClientCommunicator(context, gson, clientActionApiImpl, clientActionFactory, clientActionParser, frontendAppStateHandler));
  }
}
