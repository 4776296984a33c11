/*
 * Fills four fields of a VelnonorApplication instance from providers. The constructor, or
 * create(), stores one provider per dependency. injectMembers() then asks each provider for a
 * value in a fixed order and passes it to a static method that assigns the matching field
 * directly. The static methods can also be called on their own to set a single field, so those
 * fields must be reachable from this package.
 */
package com.mivonia.velnonor.client;

import com.mivonia.velnonor.client.backendprocess.deviceapi.DeviceManager;
import com.mivonia.velnonor.client.common.CrashStatReader;
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences;

import info.velnonor.utils.connectivity.ConnectivityMonitor;

import javax.inject.Provider;
import dagger.MembersInjector;

public final class VelnonorApplication_MembersInjector implements MembersInjector<VelnonorApplication> {
  private final Provider<ConnectivityMonitor> connectivityMonitorProvider;

  private final Provider<DeviceManager> deviceManagerProvider;

  private final Provider<CrashStatReader> crashStatReaderProvider;

  private final Provider<VelnonorPreferences> velnonorPreferencesProvider;

  public VelnonorApplication_MembersInjector(
      Provider<ConnectivityMonitor> connectivityMonitorProvider,
      Provider<DeviceManager> deviceManagerProvider,
      Provider<CrashStatReader> crashStatReaderProvider,
      Provider<VelnonorPreferences> velnonorPreferencesProvider) {
    this.connectivityMonitorProvider = connectivityMonitorProvider;
    this.deviceManagerProvider = deviceManagerProvider;
    this.crashStatReaderProvider = crashStatReaderProvider;
    this.velnonorPreferencesProvider = velnonorPreferencesProvider;
  }

  public static MembersInjector<VelnonorApplication> create(
      Provider<ConnectivityMonitor> connectivityMonitorProvider,
      Provider<DeviceManager> deviceManagerProvider,
      Provider<CrashStatReader> crashStatReaderProvider,
      Provider<VelnonorPreferences> velnonorPreferencesProvider) {
    return new VelnonorApplication_MembersInjector(
        connectivityMonitorProvider,
        deviceManagerProvider,
        crashStatReaderProvider,
        velnonorPreferencesProvider);
  }

  /**
   * get() is called on every injection, so whether an instance gets a shared or a new object
   * depends on each provider's own scope.
   */
  @Override
  public void injectMembers(VelnonorApplication instance) {
    // The four values are fetched and assigned one after another, so a provider whose get() throws
    // leaves the later fields unset.
    injectConnectivityMonitor(instance, connectivityMonitorProvider.get());
    injectDeviceManager(instance, deviceManagerProvider.get());
    injectCrashStatReader(instance, crashStatReaderProvider.get());
    injectVelnonorPreferences(instance, velnonorPreferencesProvider.get());
  }

  /**
   * Assigns with no check, so a null argument replaces any existing value with null.
   */
  public static void injectConnectivityMonitor(VelnonorApplication instance,
      ConnectivityMonitor connectivityMonitor) {
    instance.connectivityMonitor = connectivityMonitor;
  }

  public static void injectDeviceManager(VelnonorApplication instance, DeviceManager deviceManager) {
    instance.deviceManager = deviceManager;
  }

  public static void injectCrashStatReader(VelnonorApplication instance,
      CrashStatReader crashStatReader) {
    instance.crashStatReader = crashStatReader;
  }

  public static void injectVelnonorPreferences(VelnonorApplication instance,
      VelnonorPreferences velnonorPreferences) {
    instance.velnonorPreferences = velnonorPreferences;
  }
}
