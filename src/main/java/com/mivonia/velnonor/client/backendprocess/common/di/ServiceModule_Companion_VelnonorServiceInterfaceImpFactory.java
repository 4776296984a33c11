package com.mivonia.velnonor.client.backendprocess.common.di;

import com.google.gson.Gson;
import com.mivonia.velnonor.client.backendprocess.ProcessWatcher;
import com.mivonia.velnonor.client.backendprocess.deviceapi.DeviceManager;
import com.mivonia.velnonor.client.backendprocess.features.lock.LockManagerHolder;
import com.mivonia.velnonor.client.backendprocess.features.sensor.ISensorManager;
import com.mivonia.velnonor.client.backendprocess.features.statistics.StatisticsController;
import com.mivonia.velnonor.client.backendprocess.features.update.UpdateControllerHolder;
import com.mivonia.velnonor.client.backendprocess.ipc.VelnonorServiceInterfaceImp;
import com.mivonia.velnonor.client.backendprocess.networkcall.CallFactory;
import com.mivonia.velnonor.client.backendprocess.tasks.TaskFactory;
import com.mivonia.velnonor.client.backendprocess.usecase.BackendUseCaseFactory;
import com.mivonia.velnonor.client.common.appsate.signage.BackendAppStateHandler;
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences;

import info.velnonor.sync.TimeSyncController;
import info.velnonor.utils.connectivity.ConnectivityMonitor;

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
public final class ServiceModule_Companion_VelnonorServiceInterfaceImpFactory implements Factory {
  private final Supplier gsonProvider;

  private final Supplier scopeProvider;

  private final Supplier taskFactoryProvider;

  private final Supplier callFactoryProvider;

  private final Supplier deviceManagerProvider;

  private final Supplier sensorManagerProvider;

  private final Supplier processWatcherProvider;

  private final Supplier lockManagerHolderProvider;

  private final Supplier timeSyncControllerProvider;

  private final Supplier connectivityMonitorProvider;

  private final Supplier velnonorPreferencesProvider;

  private final Supplier statisticsControllerProvider;

  private final Supplier backendUseCaseFactoryProvider;

  private final Supplier backendAppStateHandlerProvider;

  private final Supplier updateControllerHolderProvider;

  // All fifteen parameters share the raw Supplier type, so the compiler cannot catch two swapped
  // arguments. A swap shows up only as a ClassCastException in get(), or not at all if both
  // suppliers yield the same type. Keep this order identical to create() and to the provider
  // method.
  public ServiceModule_Companion_VelnonorServiceInterfaceImpFactory(Supplier gsonProvider,
      Supplier scopeProvider, Supplier taskFactoryProvider,
      Supplier callFactoryProvider, Supplier deviceManagerProvider,
      Supplier sensorManagerProvider,
      Supplier processWatcherProvider,
      Supplier lockManagerHolderProvider,
      Supplier timeSyncControllerProvider,
      Supplier connectivityMonitorProvider,
      Supplier velnonorPreferencesProvider,
      Supplier statisticsControllerProvider,
      Supplier backendUseCaseFactoryProvider,
      Supplier backendAppStateHandlerProvider,
      Supplier updateControllerHolderProvider) {
    this.gsonProvider = gsonProvider;
    this.scopeProvider = scopeProvider;
    this.taskFactoryProvider = taskFactoryProvider;
    this.callFactoryProvider = callFactoryProvider;
    this.deviceManagerProvider = deviceManagerProvider;
    this.sensorManagerProvider = sensorManagerProvider;
    this.processWatcherProvider = processWatcherProvider;
    this.lockManagerHolderProvider = lockManagerHolderProvider;
    this.timeSyncControllerProvider = timeSyncControllerProvider;
    this.connectivityMonitorProvider = connectivityMonitorProvider;
    this.velnonorPreferencesProvider = velnonorPreferencesProvider;
    this.statisticsControllerProvider = statisticsControllerProvider;
    this.backendUseCaseFactoryProvider = backendUseCaseFactoryProvider;
    this.backendAppStateHandlerProvider = backendAppStateHandlerProvider;
    this.updateControllerHolderProvider = updateControllerHolderProvider;
  }

  @Override
  public VelnonorServiceInterfaceImp get() {
    // Arguments are evaluated left to right, so gson is resolved first and updateControllerHolder
    // last. If any supplier throws, the ones after it are not called and no instance is produced.
    return velnonorServiceInterfaceImp((Gson) gsonProvider.get(), (CoroutineScope) scopeProvider.get(), (TaskFactory) taskFactoryProvider.get(), (CallFactory) callFactoryProvider.get(), (DeviceManager) deviceManagerProvider.get(), (ISensorManager) sensorManagerProvider.get(), (ProcessWatcher) processWatcherProvider.get(), (LockManagerHolder) lockManagerHolderProvider.get(), (TimeSyncController) timeSyncControllerProvider.get(), (ConnectivityMonitor) connectivityMonitorProvider.get(), (VelnonorPreferences) velnonorPreferencesProvider.get(), (StatisticsController) statisticsControllerProvider.get(), (BackendUseCaseFactory) backendUseCaseFactoryProvider.get(), (BackendAppStateHandler) backendAppStateHandlerProvider.get(), (UpdateControllerHolder) updateControllerHolderProvider.get());
  }

  // Takes the same parameters in the same order as the constructor. Adding a dependency means
  // changing this, the constructor, get() and the static method together.
  public static ServiceModule_Companion_VelnonorServiceInterfaceImpFactory create(
      Supplier gsonProvider, Supplier scopeProvider,
      Supplier taskFactoryProvider, Supplier callFactoryProvider,
      Supplier deviceManagerProvider,
      Supplier sensorManagerProvider,
      Supplier processWatcherProvider,
      Supplier lockManagerHolderProvider,
      Supplier timeSyncControllerProvider,
      Supplier connectivityMonitorProvider,
      Supplier velnonorPreferencesProvider,
      Supplier statisticsControllerProvider,
      Supplier backendUseCaseFactoryProvider,
      Supplier backendAppStateHandlerProvider,
      Supplier updateControllerHolderProvider) {
    return new ServiceModule_Companion_VelnonorServiceInterfaceImpFactory(gsonProvider, scopeProvider, taskFactoryProvider, callFactoryProvider, deviceManagerProvider, sensorManagerProvider, processWatcherProvider, lockManagerHolderProvider, timeSyncControllerProvider, connectivityMonitorProvider, velnonorPreferencesProvider, statisticsControllerProvider, backendUseCaseFactoryProvider, backendAppStateHandlerProvider, updateControllerHolderProvider);
  }

  // For callers that already hold all fifteen dependencies. It delegates straight to
  // ServiceModule.Companion with the arguments in the same order.
  public static VelnonorServiceInterfaceImp velnonorServiceInterfaceImp(Gson gson,
      CoroutineScope scope, TaskFactory taskFactory, CallFactory callFactory,
      DeviceManager deviceManager, ISensorManager sensorManager, ProcessWatcher processWatcher,
      LockManagerHolder lockManagerHolder, TimeSyncController timeSyncController,
      ConnectivityMonitor connectivityMonitor, VelnonorPreferences velnonorPreferences,
      StatisticsController statisticsController, BackendUseCaseFactory backendUseCaseFactory,
      BackendAppStateHandler backendAppStateHandler, UpdateControllerHolder updateControllerHolder) {
    return (VelnonorServiceInterfaceImp) NullChecks.checkNotNullFromProvides(ServiceModule.Companion.velnonorServiceInterfaceImp(gson, scope, taskFactory, callFactory, deviceManager, sensorManager, processWatcher, lockManagerHolder, timeSyncController, connectivityMonitor, velnonorPreferences, statisticsController, backendUseCaseFactory, backendAppStateHandler, updateControllerHolder));
  }
}
