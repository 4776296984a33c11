/*
 * Supplies the VelnonorBackendServiceConfiguration from ServiceModule.Companion, which needs no
 * inputs. The factory holds no state, so create() hands out one shared instance kept in
 * InstanceHolder. Each get() still calls the provider method again.
 */
package com.mivonia.velnonor.client.backendprocess.common.di;

import com.mivonia.velnonor.client.backendprocess.configuration.VelnonorBackendServiceConfiguration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ServiceModule_Companion_VelnonorBackendServiceConfigurationFactory implements Factory {
  @Override
  public VelnonorBackendServiceConfiguration get() {
    return velnonorBackendServiceConfiguration();
  }

  public static ServiceModule_Companion_VelnonorBackendServiceConfigurationFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static VelnonorBackendServiceConfiguration velnonorBackendServiceConfiguration() {
    return Preconditions.checkNotNullFromProvides(ServiceModule.Companion.velnonorBackendServiceConfiguration());
  }

  // INSTANCE is created once, on the first use of create(), through JVM class initialisation.
  public static final class InstanceHolder {
    private static final ServiceModule_Companion_VelnonorBackendServiceConfigurationFactory INSTANCE = new ServiceModule_Companion_VelnonorBackendServiceConfigurationFactory();

    private InstanceHolder() {
    }
  }
}
