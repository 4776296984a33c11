/*
 * Builds a ClientForegroundWatcher by handing a VelnonorClientCommunicator to
 * ActivityModule.Companion.clientForegroundWatcher(). create() stores the communicator Provider in
 * a new factory. get() resolves that Provider each time and routes the value through the static
 * method, which rejects a null result from the module.
 */
package com.mivonia.velnonor.client.clientprocess.common.di.activity;

import com.mivonia.velnonor.client.clientprocess.ipc.VelnonorClientCommunicator;
import com.mivonia.velnonor.client.common.ClientForegroundWatcher;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ActivityModule_Companion_ClientForegroundWatcherFactory implements Factory<ClientForegroundWatcher> {
  private final Provider<VelnonorClientCommunicator> velnonorClientCommunicatorProvider;

  public ActivityModule_Companion_ClientForegroundWatcherFactory(
      Provider<VelnonorClientCommunicator> velnonorClientCommunicatorProvider) {
    this.velnonorClientCommunicatorProvider = velnonorClientCommunicatorProvider;
  }

  @Override
  public ClientForegroundWatcher get() {
    // Whether each call yields a new watcher is decided by the module method, not by this factory;
    // the communicator is fetched again from its Provider every time.
    return clientForegroundWatcher(velnonorClientCommunicatorProvider.get());
  }

  public static ActivityModule_Companion_ClientForegroundWatcherFactory create(
      Provider<VelnonorClientCommunicator> velnonorClientCommunicatorProvider) {
    return new ActivityModule_Companion_ClientForegroundWatcherFactory(velnonorClientCommunicatorProvider);
  }

  /**
   * Static entry point for callers that already hold a communicator. It skips the supplier but
   * still passes the module's result through Preconditions.checkNotNull.
   */
  public static ClientForegroundWatcher clientForegroundWatcher(
      VelnonorClientCommunicator velnonorClientCommunicator) {
    return Preconditions.checkNotNull(ActivityModule.Companion.clientForegroundWatcher(velnonorClientCommunicator));
  }
}
