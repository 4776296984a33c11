/*
 * Builds a VelnonorServiceInterfaceImp from fifteen dependencies: a Gson, a coroutine scope, task
 * and call factories, device and sensor managers, a process watcher, lock and update holders,
 * time-sync and connectivity components, preferences, statistics, use cases and app state. The
 * constructor or create() stores the fifteen providers in final fields. Each get() then pulls
 * every provider, casts each value to its concrete type, and passes them in one fixed order to
 * ServiceModule.Companion.velnonorServiceInterfaceImp. The static method lets callers skip the
 * providers and pass finished objects directly.
 */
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

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * The unchecked and rawtypes suppressions cover the raw Provider fields and the casts in get().
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ServiceModule_Companion_VelnonorServiceInterfaceImpFactory implements Factory {
  private final Provider gsonProvider;

  // The value is cast to CoroutineScope and passed on unchanged, so its lifetime is decided
  // wherever the scope is provided, not here.
  private final Provider scopeProvider;

  private final Provider taskFactoryProvider;

  private final Provider callFactoryProvider;

  // DeviceManager is also required by both UpdateModule factories in this package, so one binding
  // can serve all three.
  private final Provider deviceManagerProvider;

  // The value is cast to the ISensorManager interface, so any implementation bound to this
  // provider is accepted.
  private final Provider sensorManagerProvider;

  private final Provider processWatcherProvider;

  private final Provider lockManagerHolderProvider;

  private final Provider timeSyncControllerProvider;

  private final Provider connectivityMonitorProvider;

  private final Provider velnonorPreferencesProvider;

  private final Provider statisticsControllerProvider;

  private final Provider backendUseCaseFactoryProvider;

  private final Provider backendAppStateHandlerProvider;

  // UpdateModule_UpdateControllerHolderFactory in this package produces UpdateControllerHolder, so
  // it can serve as this provider.
  private final Provider updateControllerHolderProvider;

  // All fifteen parameters share the raw Provider type, so the compiler cannot catch two swapped
  // arguments. A swap shows up only as a ClassCastException in get(), or not at all if both
  // suppliers yield the same type. Keep this order identical to create() and to the provider
  // method.
  public ServiceModule_Companion_VelnonorServiceInterfaceImpFactory(Provider gsonProvider,
      Provider scopeProvider, Provider taskFactoryProvider,
      Provider callFactoryProvider, Provider deviceManagerProvider,
      Provider sensorManagerProvider,
      Provider processWatcherProvider,
      Provider lockManagerHolderProvider,
      Provider timeSyncControllerProvider,
      Provider connectivityMonitorProvider,
      Provider velnonorPreferencesProvider,
      Provider statisticsControllerProvider,
      Provider backendUseCaseFactoryProvider,
      Provider backendAppStateHandlerProvider,
      Provider updateControllerHolderProvider) {
    // The constructor only stores references and calls no provider. Building this factory
    // therefore never builds any dependency and cannot fail because of one.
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
    // All fifteen get() calls run left to right before the provider method starts, so every
    // dependency exists before construction begins. If the fifth call (deviceManagerProvider)
    // throws, for example, the remaining ten providers are never asked.
    return velnonorServiceInterfaceImp((Gson) gsonProvider.get(), (CoroutineScope) scopeProvider.get(), (TaskFactory) taskFactoryProvider.get(), (CallFactory) callFactoryProvider.get(), (DeviceManager) deviceManagerProvider.get(), (ISensorManager) sensorManagerProvider.get(), (ProcessWatcher) processWatcherProvider.get(), (LockManagerHolder) lockManagerHolderProvider.get(), (TimeSyncController) timeSyncControllerProvider.get(), (ConnectivityMonitor) connectivityMonitorProvider.get(), (VelnonorPreferences) velnonorPreferencesProvider.get(), (StatisticsController) statisticsControllerProvider.get(), (BackendUseCaseFactory) backendUseCaseFactoryProvider.get(), (BackendAppStateHandler) backendAppStateHandlerProvider.get(), (UpdateControllerHolder) updateControllerHolderProvider.get());
  }

  // Passes straight through to the constructor with the same argument order; it adds no checks and
  // no caching.
  public static ServiceModule_Companion_VelnonorServiceInterfaceImpFactory create(
      Provider gsonProvider, Provider scopeProvider,
      Provider taskFactoryProvider, Provider callFactoryProvider,
      Provider deviceManagerProvider,
      Provider sensorManagerProvider,
      Provider processWatcherProvider,
      Provider lockManagerHolderProvider,
      Provider timeSyncControllerProvider,
      Provider connectivityMonitorProvider,
      Provider velnonorPreferencesProvider,
      Provider statisticsControllerProvider,
      Provider backendUseCaseFactoryProvider,
      Provider backendAppStateHandlerProvider,
      Provider updateControllerHolderProvider) {
    return new ServiceModule_Companion_VelnonorServiceInterfaceImpFactory(gsonProvider, scopeProvider, taskFactoryProvider, callFactoryProvider, deviceManagerProvider, sensorManagerProvider, processWatcherProvider, lockManagerHolderProvider, timeSyncControllerProvider, connectivityMonitorProvider, velnonorPreferencesProvider, statisticsControllerProvider, backendUseCaseFactoryProvider, backendAppStateHandlerProvider, updateControllerHolderProvider);
  }

  // Entry point for when the fifteen objects already exist, bypassing the providers. get()
  // delegates here, so both routes share the same null check.
  public static VelnonorServiceInterfaceImp velnonorServiceInterfaceImp(Gson gson,
      CoroutineScope scope, TaskFactory taskFactory, CallFactory callFactory,
      DeviceManager deviceManager, ISensorManager sensorManager, ProcessWatcher processWatcher,
      LockManagerHolder lockManagerHolder, TimeSyncController timeSyncController,
      ConnectivityMonitor connectivityMonitor, VelnonorPreferences velnonorPreferences,
      StatisticsController statisticsController, BackendUseCaseFactory backendUseCaseFactory,
      BackendAppStateHandler backendAppStateHandler, UpdateControllerHolder updateControllerHolder) {
    // checkNotNullFromProvides throws NullPointerException if the provider method returns null, so
    // no dependent is ever handed a null VelnonorServiceInterfaceImp.
    return Preconditions.checkNotNullFromProvides(ServiceModule.Companion.velnonorServiceInterfaceImp(gson, scope, taskFactory, callFactory, deviceManager, sensorManager, processWatcher, lockManagerHolder, timeSyncController, connectivityMonitor, velnonorPreferences, statisticsController, backendUseCaseFactory, backendAppStateHandler, updateControllerHolder));
  }
}
