/*
 * Dagger Factory that supplies TaskFactory by passing eight dependencies to
 * ServiceModule.Companion.taskFactory: ToolBox, CallFactory, LogComponent, NetworkApiProvider,
 * ConnectivityMonitor, VelnonorPreferences, InstallResponseProcessor and
 * RegisterResponseProcessor. The constructor only stores Providers. get resolves all eight, in the
 * module's parameter order, and hands them to the static taskFactory method, which calls the
 * module and rejects a null result. taskFactory can also be called directly with ready objects.
 */
package com.mivonia.velnonor.client.backendprocess.common.di;

import com.mivonia.velnonor.client.backendprocess.common.networking.NetworkApiProvider;
import com.mivonia.velnonor.client.backendprocess.features.log.LogComponent;
import com.mivonia.velnonor.client.backendprocess.networkcall.CallFactory;
import com.mivonia.velnonor.client.backendprocess.networkcall.responseprocessor.InstallResponseProcessor;
import com.mivonia.velnonor.client.backendprocess.networkcall.responseprocessor.RegisterResponseProcessor;
import com.mivonia.velnonor.client.backendprocess.tasks.TaskFactory;
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences;

import info.velnonor.utils.connectivity.ConnectivityMonitor;
import info.velnonor.wb_tools.ToolBox;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ServiceModule_Companion_TaskFactoryFactory implements Factory<TaskFactory> {
  /**
   * Each dependency is held as a Provider, so building this factory creates none of the eight
   * objects.
   */
  private final Provider<ToolBox> toolBoxProvider;

  private final Provider<CallFactory> callFactoryProvider;

  private final Provider<LogComponent> logComponentProvider;

  private final Provider<NetworkApiProvider> networkApiProvider;

  private final Provider<ConnectivityMonitor> connectivityMonitorProvider;

  private final Provider<VelnonorPreferences> velnonorPreferencesProvider;

  private final Provider<InstallResponseProcessor> installResponseProcessorProvider;

  private final Provider<RegisterResponseProcessor> registerResponseProcessorProvider;

  /**
   * Stores the Providers only and calls get on none of them.
   */
  public ServiceModule_Companion_TaskFactoryFactory(Provider<ToolBox> toolBoxProvider,
      Provider<CallFactory> callFactoryProvider, Provider<LogComponent> logComponentProvider,
      Provider<NetworkApiProvider> networkApiProvider,
      Provider<ConnectivityMonitor> connectivityMonitorProvider,
      Provider<VelnonorPreferences> velnonorPreferencesProvider,
      Provider<InstallResponseProcessor> installResponseProcessorProvider,
      Provider<RegisterResponseProcessor> registerResponseProcessorProvider) {
    this.toolBoxProvider = toolBoxProvider;
    this.callFactoryProvider = callFactoryProvider;
    this.logComponentProvider = logComponentProvider;
    this.networkApiProvider = networkApiProvider;
    this.connectivityMonitorProvider = connectivityMonitorProvider;
    this.velnonorPreferencesProvider = velnonorPreferencesProvider;
    this.installResponseProcessorProvider = installResponseProcessorProvider;
    this.registerResponseProcessorProvider = registerResponseProcessorProvider;
  }

  @Override
  public TaskFactory get() {
    // Every call resolves all eight Providers and calls the module again, so whether the same
    // TaskFactory comes back depends only on what the module returns.
    return taskFactory(toolBoxProvider.get(), callFactoryProvider.get(), logComponentProvider.get(), networkApiProvider.get(), connectivityMonitorProvider.get(), velnonorPreferencesProvider.get(), installResponseProcessorProvider.get(), registerResponseProcessorProvider.get());
  }

  /**
   * Static counterpart of the constructor, taking the same eight Providers in the same order.
   */
  public static ServiceModule_Companion_TaskFactoryFactory create(
      Provider<ToolBox> toolBoxProvider, Provider<CallFactory> callFactoryProvider,
      Provider<LogComponent> logComponentProvider,
      Provider<NetworkApiProvider> networkApiProvider,
      Provider<ConnectivityMonitor> connectivityMonitorProvider,
      Provider<VelnonorPreferences> velnonorPreferencesProvider,
      Provider<InstallResponseProcessor> installResponseProcessorProvider,
      Provider<RegisterResponseProcessor> registerResponseProcessorProvider) {
    return new ServiceModule_Companion_TaskFactoryFactory(toolBoxProvider, callFactoryProvider, logComponentProvider, networkApiProvider, connectivityMonitorProvider, velnonorPreferencesProvider, installResponseProcessorProvider, registerResponseProcessorProvider);
  }

  /**
   * All eight parameter types differ, so an argument in the wrong position fails to compile
   * instead of being wired into the wrong slot.
   */
  public static TaskFactory taskFactory(ToolBox toolBox, CallFactory callFactory,
      LogComponent logComponent, NetworkApiProvider networkApiProvider,
      ConnectivityMonitor connectivityMonitor, VelnonorPreferences velnonorPreferences,
      InstallResponseProcessor installResponseProcessor,
      RegisterResponseProcessor registerResponseProcessor) {
    // If the module method returns null, Preconditions.checkNotNull throws NullPointerException
    // here, so the TaskFactory handed out is never null.
    return Preconditions.checkNotNull(ServiceModule.Companion.taskFactory(toolBox, callFactory, logComponent, networkApiProvider, connectivityMonitor, velnonorPreferences, installResponseProcessor, registerResponseProcessor));
  }
}
