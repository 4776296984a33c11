package com.mivonia.velnonor.client.backendprocess;

import com.mivonia.velnonor.client.backendprocess.deviceapi.DeviceManager;
import com.mivonia.velnonor.client.backendprocess.features.cache.Cache;
import com.mivonia.velnonor.client.backendprocess.features.cache.util.resource.CacheResourceFileHandler;
import com.mivonia.velnonor.client.backendprocess.features.cache.util.resource.CacheResourcesParser;
import com.mivonia.velnonor.client.backendprocess.features.state.StateChangeEventPublisher;
import com.mivonia.velnonor.client.backendprocess.features.update.UpdateUseCaseFactory;
import com.mivonia.velnonor.client.backendprocess.networkcall.CallFactory;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Holds one provider per BackendScheduledTaskFactory dependency and resolves them only inside
 * get(), so every get() returns a new factory.
 */
public final class BackendScheduledTaskFactory_Factory implements Factory<BackendScheduledTaskFactory> {
  private final Provider<Cache> cacheProvider;

  private final Provider<CallFactory> callFactoryProvider;

  private final Provider<DeviceManager> deviceManagerProvider;

  private final Provider<UpdateUseCaseFactory> updateUseCaseFactoryProvider;

  private final Provider<CacheResourcesParser> cacheResourcesParserProvider;

  private final Provider<CacheResourceFileHandler> cacheResourceFileHandlerProvider;

  private final Provider<StateChangeEventPublisher> stateChangeEventPublisherProvider;

  public BackendScheduledTaskFactory_Factory(Provider<Cache> cacheProvider,
      Provider<CallFactory> callFactoryProvider, Provider<DeviceManager> deviceManagerProvider,
      Provider<UpdateUseCaseFactory> updateUseCaseFactoryProvider,
      Provider<CacheResourcesParser> cacheResourcesParserProvider,
      Provider<CacheResourceFileHandler> cacheResourceFileHandlerProvider,
      Provider<StateChangeEventPublisher> stateChangeEventPublisherProvider) {
    this.cacheProvider = cacheProvider;
    this.callFactoryProvider = callFactoryProvider;
    this.deviceManagerProvider = deviceManagerProvider;
    this.updateUseCaseFactoryProvider = updateUseCaseFactoryProvider;
    this.cacheResourcesParserProvider = cacheResourcesParserProvider;
    this.cacheResourceFileHandlerProvider = cacheResourceFileHandlerProvider;
    this.stateChangeEventPublisherProvider = stateChangeEventPublisherProvider;
  }

  @Override
  public BackendScheduledTaskFactory get() {
    return newInstance(cacheProvider.get(), callFactoryProvider.get(), deviceManagerProvider.get(), updateUseCaseFactoryProvider.get(), cacheResourcesParserProvider.get(), cacheResourceFileHandlerProvider.get(), stateChangeEventPublisherProvider.get());
  }

  public static BackendScheduledTaskFactory_Factory create(Provider<Cache> cacheProvider,
      Provider<CallFactory> callFactoryProvider, Provider<DeviceManager> deviceManagerProvider,
      Provider<UpdateUseCaseFactory> updateUseCaseFactoryProvider,
      Provider<CacheResourcesParser> cacheResourcesParserProvider,
      Provider<CacheResourceFileHandler> cacheResourceFileHandlerProvider,
      Provider<StateChangeEventPublisher> stateChangeEventPublisherProvider) {
    return new BackendScheduledTaskFactory_Factory(cacheProvider, callFactoryProvider, deviceManagerProvider, updateUseCaseFactoryProvider, cacheResourcesParserProvider, cacheResourceFileHandlerProvider, stateChangeEventPublisherProvider);
  }

  public static BackendScheduledTaskFactory newInstance(Cache cache, CallFactory callFactory,
      DeviceManager deviceManager, UpdateUseCaseFactory updateUseCaseFactory,
      CacheResourcesParser cacheResourcesParser, CacheResourceFileHandler cacheResourceFileHandler,
      StateChangeEventPublisher stateChangeEventPublisher) {
    return new BackendScheduledTaskFactory(cache, callFactory, deviceManager, updateUseCaseFactory, cacheResourcesParser, cacheResourceFileHandler, stateChangeEventPublisher);
  }
}
