package com.mivonia.velnonor.client.clientprocess.common.di.activity;

import com.mivonia.velnonor.client.backendprocess.deviceapi.DeviceManager;
import com.mivonia.velnonor.client.clientprocess.common.recovery.RecoveryMenuHelper;
import com.mivonia.velnonor.client.clientprocess.common.recovery.RecoveryMenuResourceProvider;
import com.mivonia.velnonor.client.clientprocess.usecases.ClientUseCaseFactory;

import info.velnonor.wb_tools.ToolBox;

import unnamed.Factory;
import unnamed.Supplier;
import unnamed.NullChecks;

/**
 * Provides RecoveryMenuHelper, although it is named after the module's recoveryHelper method.
 */
public final class ActivityModule_Companion_RecoveryHelperFactory implements Factory<RecoveryMenuHelper> {
  private final Supplier<ToolBox> toolBoxProvider;

  private final Supplier<ClientUseCaseFactory> clientUseCaseFactoryProvider;

  /**
   * Named without the Provider suffix, but it is still a Supplier, and it is resolved on each
   * get().
   */
  private final Supplier<RecoveryMenuResourceProvider> recoveryMenuResourceProvider;

  private final Supplier<DeviceManager> deviceManagerProvider;

  public ActivityModule_Companion_RecoveryHelperFactory(Supplier<ToolBox> toolBoxProvider,
      Supplier<ClientUseCaseFactory> clientUseCaseFactoryProvider,
      Supplier<RecoveryMenuResourceProvider> recoveryMenuResourceProvider,
      Supplier<DeviceManager> deviceManagerProvider) {
    this.toolBoxProvider = toolBoxProvider;
    this.clientUseCaseFactoryProvider = clientUseCaseFactoryProvider;
    this.recoveryMenuResourceProvider = recoveryMenuResourceProvider;
    this.deviceManagerProvider = deviceManagerProvider;
  }

  @Override
  public RecoveryMenuHelper get() {
    // The four suppliers are called left to right, in this order: toolbox, use-case factory,
    // resource provider, device manager. Any side effects of resolving them happen in that order
    // on every call.
    return recoveryHelper(toolBoxProvider.get(), clientUseCaseFactoryProvider.get(), recoveryMenuResourceProvider.get(), deviceManagerProvider.get());
  }

  public static ActivityModule_Companion_RecoveryHelperFactory create(
      Supplier<ToolBox> toolBoxProvider, Supplier<ClientUseCaseFactory> clientUseCaseFactoryProvider,
      Supplier<RecoveryMenuResourceProvider> recoveryMenuResourceProvider,
      Supplier<DeviceManager> deviceManagerProvider) {
    return new ActivityModule_Companion_RecoveryHelperFactory(toolBoxProvider, clientUseCaseFactoryProvider, recoveryMenuResourceProvider, deviceManagerProvider);
  }

  /**
   * The parameter order must match the module method. All four types differ, so a mismatch is a
   * compile error.
   */
  public static RecoveryMenuHelper recoveryHelper(ToolBox toolBox,
      ClientUseCaseFactory clientUseCaseFactory,
      RecoveryMenuResourceProvider recoveryMenuResourceProvider, DeviceManager deviceManager) {
    return NullChecks.checkNotNull(ActivityModule.Companion.recoveryHelper(toolBox, clientUseCaseFactory, recoveryMenuResourceProvider, deviceManager));
  }
}
