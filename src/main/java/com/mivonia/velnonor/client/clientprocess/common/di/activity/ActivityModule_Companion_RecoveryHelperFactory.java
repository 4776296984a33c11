/*
 * Builds a RecoveryMenuHelper from a ToolBox, a ClientUseCaseFactory, a
 * RecoveryMenuResourceProvider and a DeviceManager, each held behind its own Provider. create()
 * stores the four Providers in a new factory. get() resolves all four in that order and passes
 * them to the static recoveryHelper(), which forwards them to
 * ActivityModule.Companion.recoveryHelper() and throws a NullPointerException if the module
 * returns null. The static method also serves callers that already hold all four objects.
 */
package com.mivonia.velnonor.client.clientprocess.common.di.activity;

import com.mivonia.velnonor.client.backendprocess.deviceapi.DeviceManager;
import com.mivonia.velnonor.client.clientprocess.common.recovery.RecoveryMenuHelper;
import com.mivonia.velnonor.client.clientprocess.common.recovery.RecoveryMenuResourceProvider;
import com.mivonia.velnonor.client.clientprocess.usecases.ClientUseCaseFactory;

import info.velnonor.wb_tools.ToolBox;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ActivityModule_Companion_RecoveryHelperFactory implements Factory<RecoveryMenuHelper> {
  private final Provider<ToolBox> toolBoxProvider;

  private final Provider<ClientUseCaseFactory> clientUseCaseFactoryProvider;

  /**
   * Named without the Provider suffix, but it is still a Provider, and it is resolved on each
   * get().
   */
  private final Provider<RecoveryMenuResourceProvider> recoveryMenuResourceProvider;

  private final Provider<DeviceManager> deviceManagerProvider;

  public ActivityModule_Companion_RecoveryHelperFactory(Provider<ToolBox> toolBoxProvider,
      Provider<ClientUseCaseFactory> clientUseCaseFactoryProvider,
      Provider<RecoveryMenuResourceProvider> recoveryMenuResourceProvider,
      Provider<DeviceManager> deviceManagerProvider) {
    this.toolBoxProvider = toolBoxProvider;
    this.clientUseCaseFactoryProvider = clientUseCaseFactoryProvider;
    this.recoveryMenuResourceProvider = recoveryMenuResourceProvider;
    this.deviceManagerProvider = deviceManagerProvider;
  }

  @Override
  public RecoveryMenuHelper get() {
    // If any of the four Providers throws, the Providers after it are not consulted and the module
    // is never called, so no partial helper is produced.
    return recoveryHelper(toolBoxProvider.get(), clientUseCaseFactoryProvider.get(), recoveryMenuResourceProvider.get(), deviceManagerProvider.get());
  }

  public static ActivityModule_Companion_RecoveryHelperFactory create(
      Provider<ToolBox> toolBoxProvider, Provider<ClientUseCaseFactory> clientUseCaseFactoryProvider,
      Provider<RecoveryMenuResourceProvider> recoveryMenuResourceProvider,
      Provider<DeviceManager> deviceManagerProvider) {
    return new ActivityModule_Companion_RecoveryHelperFactory(toolBoxProvider, clientUseCaseFactoryProvider, recoveryMenuResourceProvider, deviceManagerProvider);
  }

  /**
   * Nothing here checks the four arguments for null; only the helper the module returns is
   * checked.
   */
  public static RecoveryMenuHelper recoveryHelper(ToolBox toolBox,
      ClientUseCaseFactory clientUseCaseFactory,
      RecoveryMenuResourceProvider recoveryMenuResourceProvider, DeviceManager deviceManager) {
    return Preconditions.checkNotNull(ActivityModule.Companion.recoveryHelper(toolBox, clientUseCaseFactory, recoveryMenuResourceProvider, deviceManager));
  }
}
