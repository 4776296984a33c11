package com.mivonia.velnonor.client.clientprocess.common.preview;

import com.mivonia.velnonor.client.backendprocess.deviceapi.DeviceManager;
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences;

import unnamed.Factory;
import unnamed.Supplier;

/**
 * Each get() constructs a fresh PreviewComponent. Nothing is cached here, so any sharing has to be
 * arranged by whoever holds this factory.
 */
public final class PreviewComponent_Factory implements Factory<PreviewComponent> {
  private final Supplier<DeviceManager> deviceManagerProvider;

  private final Supplier<VelnonorPreferences> preferencesProvider;

  public PreviewComponent_Factory(
      Supplier<DeviceManager> deviceManagerProvider,
      Supplier<VelnonorPreferences> preferencesProvider) {
    this.deviceManagerProvider = deviceManagerProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static PreviewComponent_Factory create(
      Supplier<DeviceManager> deviceManagerProvider,
      Supplier<VelnonorPreferences> preferencesProvider) {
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
