package com.mivonia.velnonor.client.clientprocess.common.preview;

import com.mivonia.velnonor.client.backendprocess.deviceapi.DeviceManager;
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Each get() constructs a fresh PreviewComponent. Nothing is cached here, so any sharing has to be
 * arranged by whoever holds this factory.
 */
public final class PreviewComponent_Factory implements Factory<PreviewComponent> {
  private final Provider<DeviceManager> deviceManagerProvider;

  private final Provider<VelnonorPreferences> preferencesProvider;

  public PreviewComponent_Factory(
      Provider<DeviceManager> deviceManagerProvider,
      Provider<VelnonorPreferences> preferencesProvider) {
    this.deviceManagerProvider = deviceManagerProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static PreviewComponent_Factory create(
      Provider<DeviceManager> deviceManagerProvider,
      Provider<VelnonorPreferences> preferencesProvider) {
    return new PreviewComponent_Factory(deviceManagerProvider, preferencesProvider);
  }

  public static PreviewComponent newInstance(DeviceManager deviceManager,
      VelnonorPreferences preferences) {
    return new PreviewComponent(deviceManager, preferences);
  }

  @Override
  public PreviewComponent get() {
    // Both suppliers are asked again on every call, device manager first.
    return newInstance(deviceManagerProvider.get(), preferencesProvider.get());
  }
}
