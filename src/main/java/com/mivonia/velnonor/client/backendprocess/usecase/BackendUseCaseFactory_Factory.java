/*
 * Builds BackendUseCaseFactory objects from sixteen collaborators covering caching, file handling,
 * tasks, logging, networking, time sync, a WebSocket connection, preferences and sensor
 * configuration. Every collaborator is held as a Provider and resolved only inside get, which asks
 * all sixteen in a fixed order and passes the results to newInstance, which in turn calls the
 * BackendUseCaseFactory constructor. The fields, the constructor, create, get and newInstance are
 * parallel lists. Their order must stay aligned, because each value is handed over by position.
 */
package com.mivonia.velnonor.client.backendprocess.usecase;

import android.content.Context;

import com.google.gson.Gson;
import com.mivonia.velnonor.client.backendprocess.common.FileFactory;
import com.mivonia.velnonor.client.backendprocess.common.networking.NetworkApiProvider;
import com.mivonia.velnonor.client.backendprocess.common.networking.UserAgentProvider;
import com.mivonia.velnonor.client.backendprocess.deviceapi.DeviceManager;
import com.mivonia.velnonor.client.backendprocess.features.cache.Cache;
import com.mivonia.velnonor.client.backendprocess.features.cache.util.resource.CacheResourceFileHandler;
import com.mivonia.velnonor.client.backendprocess.features.cache.util.resource.CacheResourcesParser;
import com.mivonia.velnonor.client.backendprocess.features.log.LogComponent;
import com.mivonia.velnonor.client.backendprocess.features.sensor.configuration.SensorConfigProvider;
import com.mivonia.velnonor.client.backendprocess.tasks.TaskFactory;
import com.mivonia.velnonor.client.backendprocess.websocket.WebSocketConnection;
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences;

import info.velnonor.sync.TimeSyncController;
import info.velnonor.wb_tools.ToolBox;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class BackendUseCaseFactory_Factory implements Factory<BackendUseCaseFactory> {
  private final Provider<Gson> gsonProvider;

  /**
   * The three cache-related collaborators come from three separate providers; this factory does
   * not link them, and each is resolved independently.
   */
  private final Provider<Cache> cacheProvider;

  /**
   * Context is resolved on each get call like every other dependency, never captured when the
   * factory is built.
   */
  private final Provider<Context> contextProvider;

  private final Provider<ToolBox> toolBoxProvider;

  private final Provider<FileFactory> fileFactoryProvider;

  private final Provider<TaskFactory> taskFactoryProvider;

  private final Provider<LogComponent> logComponentProvider;

  private final Provider<DeviceManager> deviceManagerProvider;

  /**
   * Named like the type it provides, but this field is a Provider of UserAgentProvider;
   * networkApiProvider and sensorConfigProvider follow the same pattern.
   */
  private final Provider<UserAgentProvider> userAgentProvider;

  private final Provider<NetworkApiProvider> networkApiProvider;

  private final Provider<TimeSyncController> timeSyncControllerProvider;

  private final Provider<WebSocketConnection> webSocketConnectionProvider;

  private final Provider<VelnonorPreferences> velnonorPreferencesProvider;

  private final Provider<CacheResourcesParser> cacheResourcesParserProvider;

  private final Provider<SensorConfigProvider> sensorConfigProvider;

  private final Provider<CacheResourceFileHandler> cacheResourceFileHandlerProvider;

  /**
   * Stores the sixteen providers untouched; none is called or null-checked here, so building the
   * factory never triggers creation of a dependency.
   */
  public BackendUseCaseFactory_Factory(Provider<Gson> gsonProvider, Provider<Cache> cacheProvider,
      Provider<Context> contextProvider, Provider<ToolBox> toolBoxProvider,
      Provider<FileFactory> fileFactoryProvider, Provider<TaskFactory> taskFactoryProvider,
      Provider<LogComponent> logComponentProvider, Provider<DeviceManager> deviceManagerProvider,
      Provider<UserAgentProvider> userAgentProvider,
      Provider<NetworkApiProvider> networkApiProvider,
      Provider<TimeSyncController> timeSyncControllerProvider,
      Provider<WebSocketConnection> webSocketConnectionProvider,
      Provider<VelnonorPreferences> velnonorPreferencesProvider,
      Provider<CacheResourcesParser> cacheResourcesParserProvider,
      Provider<SensorConfigProvider> sensorConfigProvider,
      Provider<CacheResourceFileHandler> cacheResourceFileHandlerProvider) {
    this.gsonProvider = gsonProvider;
    this.cacheProvider = cacheProvider;
    this.contextProvider = contextProvider;
    this.toolBoxProvider = toolBoxProvider;
    this.fileFactoryProvider = fileFactoryProvider;
    this.taskFactoryProvider = taskFactoryProvider;
    this.logComponentProvider = logComponentProvider;
    this.deviceManagerProvider = deviceManagerProvider;
    this.userAgentProvider = userAgentProvider;
    this.networkApiProvider = networkApiProvider;
    this.timeSyncControllerProvider = timeSyncControllerProvider;
    this.webSocketConnectionProvider = webSocketConnectionProvider;
    this.velnonorPreferencesProvider = velnonorPreferencesProvider;
    this.cacheResourcesParserProvider = cacheResourcesParserProvider;
    this.sensorConfigProvider = sensorConfigProvider;
    this.cacheResourceFileHandlerProvider = cacheResourceFileHandlerProvider;
  }

  @Override
  public BackendUseCaseFactory get() {
    // Each get call resolves all sixteen providers left to right. An exception in any of them
    // stops the remaining lookups, so later providers are never touched and no
    // BackendUseCaseFactory is produced.
    return newInstance(gsonProvider.get(), cacheProvider.get(), contextProvider.get(), toolBoxProvider.get(), fileFactoryProvider.get(), taskFactoryProvider.get(), logComponentProvider.get(), deviceManagerProvider.get(), userAgentProvider.get(), networkApiProvider.get(), timeSyncControllerProvider.get(), webSocketConnectionProvider.get(), velnonorPreferencesProvider.get(), cacheResourcesParserProvider.get(), sensorConfigProvider.get(), cacheResourceFileHandlerProvider.get());
  }

  /**
   * Equivalent to the public constructor, taking the same sixteen providers in the same order.
   */
  public static BackendUseCaseFactory_Factory create(Provider<Gson> gsonProvider,
      Provider<Cache> cacheProvider, Provider<Context> contextProvider,
      Provider<ToolBox> toolBoxProvider, Provider<FileFactory> fileFactoryProvider,
      Provider<TaskFactory> taskFactoryProvider, Provider<LogComponent> logComponentProvider,
      Provider<DeviceManager> deviceManagerProvider, Provider<UserAgentProvider> userAgentProvider,
      Provider<NetworkApiProvider> networkApiProvider,
      Provider<TimeSyncController> timeSyncControllerProvider,
      Provider<WebSocketConnection> webSocketConnectionProvider,
      Provider<VelnonorPreferences> velnonorPreferencesProvider,
      Provider<CacheResourcesParser> cacheResourcesParserProvider,
      Provider<SensorConfigProvider> sensorConfigProvider,
      Provider<CacheResourceFileHandler> cacheResourceFileHandlerProvider) {
    return new BackendUseCaseFactory_Factory(gsonProvider, cacheProvider, contextProvider, toolBoxProvider, fileFactoryProvider, taskFactoryProvider, logComponentProvider, deviceManagerProvider, userAgentProvider, networkApiProvider, timeSyncControllerProvider, webSocketConnectionProvider, velnonorPreferencesProvider, cacheResourcesParserProvider, sensorConfigProvider, cacheResourceFileHandlerProvider);
  }

  /**
   * Skips the providers entirely, for callers holding ready instances. get funnels through here,
   * so a change to the BackendUseCaseFactory constructor must be mirrored in this parameter list
   * and in the argument list of get.
   */
  public static BackendUseCaseFactory newInstance(Gson gson, Cache cache, Context context,
      ToolBox toolBox, FileFactory fileFactory, TaskFactory taskFactory,
      LogComponent logComponent, DeviceManager deviceManager, UserAgentProvider userAgentProvider,
      NetworkApiProvider networkApiProvider, TimeSyncController timeSyncController,
      WebSocketConnection webSocketConnection, VelnonorPreferences velnonorPreferences,
      CacheResourcesParser cacheResourcesParser, SensorConfigProvider sensorConfigProvider,
      CacheResourceFileHandler cacheResourceFileHandler) {
    // Sixteen positional arguments: keep this call, the parameter list above and the constructor's
    // declared order identical when adding or removing a dependency.
    return new BackendUseCaseFactory(gson, cache, context, toolBox, fileFactory, taskFactory, logComponent, deviceManager, userAgentProvider, networkApiProvider, timeSyncController, webSocketConnection, velnonorPreferences, cacheResourcesParser, sensorConfigProvider, cacheResourceFileHandler);
  }
}
