/*
 * Supplies the UpdateControllerHolder through an instance method of UpdateModule, whereas the
 * ServiceModule factories call a static companion. The module object is therefore captured along
 * with seven providers: Gson, preferences, device manager, scheduler, update use-case factory,
 * ToolBox and version manager. Each get() fetches the seven, casts them, and calls
 * updateControllerHolder on that same module object. A null holder is turned into a
 * NullPointerException.
 */
package com.mivonia.velnonor.client.backendprocess.common.di;

import com.google.gson.Gson;
import com.mivonia.utils.schedule.scheduler.Scheduler;
import com.mivonia.velnonor.client.backendprocess.deviceapi.DeviceManager;
import com.mivonia.velnonor.client.backendprocess.features.update.UpdateControllerHolder;
import com.mivonia.velnonor.client.backendprocess.features.update.UpdateUseCaseFactory;
import com.mivonia.velnonor.client.backendprocess.features.update.version.VersionManager;
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences;

import info.velnonor.wb_tools.ToolBox;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class UpdateModule_UpdateControllerHolderFactory implements Factory {
  // The module is stored as an object, not a Provider. Every get() reuses this exact UpdateModule,
  // so any state it holds is shared by all the holders it builds.
  private final UpdateModule module;

  private final Provider gsonProvider;

  private final Provider velnonorPreferencesProvider;

  private final Provider deviceManagerProvider;

  private final Provider schedulerProvider;

  // UpdateModule_UpdateUseCaseFactoryFactory in this package can supply this value. That factory
  // itself needs a VersionManager and a DeviceManager, the same types this factory also asks for
  // directly.
  private final Provider updateUseCaseFactoryProvider;

  private final Provider toolBoxProvider;

  private final Provider versionManagerProvider;

  public UpdateModule_UpdateControllerHolderFactory(UpdateModule module,
      Provider gsonProvider, Provider velnonorPreferencesProvider,
      Provider deviceManagerProvider, Provider schedulerProvider,
      Provider updateUseCaseFactoryProvider,
      Provider toolBoxProvider, Provider versionManagerProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.velnonorPreferencesProvider = velnonorPreferencesProvider;
    this.deviceManagerProvider = deviceManagerProvider;
    this.schedulerProvider = schedulerProvider;
    this.updateUseCaseFactoryProvider = updateUseCaseFactoryProvider;
    this.toolBoxProvider = toolBoxProvider;
    this.versionManagerProvider = versionManagerProvider;
  }

  @Override
  public UpdateControllerHolder get() {
    // Providers are asked in argument order, gson first and versionManager last. An exception from
    // one leaves the later ones unrequested.
    return updateControllerHolder(module, (Gson) gsonProvider.get(), (VelnonorPreferences) velnonorPreferencesProvider.get(), (DeviceManager) deviceManagerProvider.get(), (Scheduler) schedulerProvider.get(), (UpdateUseCaseFactory) updateUseCaseFactoryProvider.get(), (ToolBox) toolBoxProvider.get(), (VersionManager) versionManagerProvider.get());
  }

  public static UpdateModule_UpdateControllerHolderFactory create(UpdateModule module,
      Provider gsonProvider, Provider velnonorPreferencesProvider,
      Provider deviceManagerProvider, Provider schedulerProvider,
      Provider updateUseCaseFactoryProvider,
      Provider toolBoxProvider, Provider versionManagerProvider) {
    return new UpdateModule_UpdateControllerHolderFactory(module, gsonProvider, velnonorPreferencesProvider, deviceManagerProvider, schedulerProvider, updateUseCaseFactoryProvider, toolBoxProvider, versionManagerProvider);
  }

  // The module is passed in explicitly as instance, so this static route works with any
  // UpdateModule object, not only the one a factory captured.
  public static UpdateControllerHolder updateControllerHolder(UpdateModule instance, Gson gson,
      VelnonorPreferences velnonorPreferences, DeviceManager deviceManager, Scheduler scheduler,
      UpdateUseCaseFactory updateUseCaseFactory, ToolBox toolBox, VersionManager versionManager) {
    return Preconditions.checkNotNullFromProvides(instance.updateControllerHolder(gson, velnonorPreferences, deviceManager, scheduler, updateUseCaseFactory, toolBox, versionManager));
  }
}
