package com.mivonia.velnonor.client.clientprocess.common.di.activity;

import com.mivonia.velnonor.client.clientprocess.ipc.VelnonorClientCommunicator;
import com.mivonia.velnonor.client.common.ClientForegroundWatcher;

import unnamed.Factory;
import unnamed.Supplier;
import unnamed.NullChecks;

public final class ActivityModule_Companion_ClientForegroundWatcherFactory implements Factory<ClientForegroundWatcher> {
  private final Supplier<VelnonorClientCommunicator> velnonorClientCommunicatorProvider;

  public ActivityModule_Companion_ClientForegroundWatcherFactory(
      Supplier<VelnonorClientCommunicator> velnonorClientCommunicatorProvider) {
    this.velnonorClientCommunicatorProvider = velnonorClientCommunicatorProvider;
  }

  @Override
  public ClientForegroundWatcher get() {
    // The communicator is fetched anew on each get() and passed on unchanged. No watcher is cached
    // here.
    return clientForegroundWatcher(velnonorClientCommunicatorProvider.get());
  }

  public static ActivityModule_Companion_ClientForegroundWatcherFactory create(
      Supplier<VelnonorClientCommunicator> velnonorClientCommunicatorProvider) {
    return new ActivityModule_Companion_ClientForegroundWatcherFactory(velnonorClientCommunicatorProvider);
  }

  /**
   * Static entry point for callers that already hold a communicator. It skips the supplier but
   * still passes the module's result through NullChecks.checkNotNull.
   */
  public static ClientForegroundWatcher clientForegroundWatcher(
      VelnonorClientCommunicator velnonorClientCommunicator) {
    return NullChecks.checkNotNull(ActivityModule.Companion.clientForegroundWatcher(velnonorClientCommunicator));
  }
}
