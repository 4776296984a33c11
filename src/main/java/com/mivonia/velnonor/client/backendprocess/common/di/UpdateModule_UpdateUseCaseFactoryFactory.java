/*
 * Supplies the UpdateUseCaseFactory by calling updateUseCaseFactory on a captured UpdateModule
 * with an Android Context, a CallFactory, preferences, a VersionManager and a DeviceManager. The
 * constructor or create() stores the module and the five providers. Each get() fetches the five in
 * that order, casts them, and returns the module's result after a null check. The result can serve
 * as the UpdateUseCaseFactory input of UpdateModule_UpdateControllerHolderFactory.
 */
package com.mivonia.velnonor.client.backendprocess.common.di;

import android.content.Context;

import com.mivonia.velnonor.client.backendprocess.deviceapi.DeviceManager;
import com.mivonia.velnonor.client.backendprocess.features.update.UpdateUseCaseFactory;
import com.mivonia.velnonor.client.backendprocess.features.update.version.VersionManager;
import com.mivonia.velnonor.client.backendprocess.networkcall.CallFactory;
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class UpdateModule_UpdateUseCaseFactoryFactory implements Factory {
  // The module is held directly because the provider method is an instance method. A null module
  // is not caught here and fails only when get() calls it.
  private final UpdateModule module;

  // The value is cast to android.content.Context in get(). Which Context is supplied is decided by
  // the provider's binding, not here.
  private final Provider contextProvider;

  private final Provider callFactoryProvider;

  private final Provider velnonorPreferencesProvider;

  private final Provider versionManagerProvider;

  private final Provider deviceManagerProvider;

  public UpdateModule_UpdateUseCaseFactoryFactory(UpdateModule module,
      Provider contextProvider, Provider callFactoryProvider,
      Provider velnonorPreferencesProvider,
      Provider versionManagerProvider,
      Provider deviceManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.callFactoryProvider = callFactoryProvider;
    this.velnonorPreferencesProvider = velnonorPreferencesProvider;
    this.versionManagerProvider = versionManagerProvider;
    this.deviceManagerProvider = deviceManagerProvider;
  }

  @Override
  public UpdateUseCaseFactory get() {
    // The providers are asked left to right, starting with contextProvider and ending with
    // deviceManagerProvider. If one throws, the later providers are never asked.
    return updateUseCaseFactory(module, (Context) contextProvider.get(), (CallFactory) callFactoryProvider.get(), (VelnonorPreferences) velnonorPreferencesProvider.get(), (VersionManager) versionManagerProvider.get(), (DeviceManager) deviceManagerProvider.get());
  }

  public static UpdateModule_UpdateUseCaseFactoryFactory create(UpdateModule module,
      Provider contextProvider, Provider callFactoryProvider,
      Provider velnonorPreferencesProvider,
      Provider versionManagerProvider,
      Provider deviceManagerProvider) {
    return new UpdateModule_UpdateUseCaseFactoryFactory(module, contextProvider, callFactoryProvider, velnonorPreferencesProvider, versionManagerProvider, deviceManagerProvider);
  }

  public static UpdateUseCaseFactory updateUseCaseFactory(UpdateModule instance, Context context,
      CallFactory callFactory, VelnonorPreferences velnonorPreferences,
      VersionManager versionManager, DeviceManager deviceManager) {
    // A null factory from the module throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.updateUseCaseFactory(context, callFactory, velnonorPreferences, versionManager, deviceManager));
  }
}
