/*
 * Supplies the SensorEventProvider dependency to Dagger by calling ActivityModule's companion
 * provider method, which takes no inputs. The factory holds no state, so one shared instance
 * serves every create() call, and each get() checks the module's result for null again.
 */
package com.mivonia.velnonor.client.clientprocess.common.di.activity;

import com.mivonia.velnonor.client.clientprocess.features.SensorEventProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityModule_Companion_SensorEventProviderFactory implements Factory<SensorEventProvider> {
  @Override
  public SensorEventProvider get() {
    return sensorEventProvider();
  }

  public static ActivityModule_Companion_SensorEventProviderFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SensorEventProvider sensorEventProvider() {
    return Preconditions.checkNotNullFromProvides(ActivityModule.Companion.sensorEventProvider());
  }

  public static final class InstanceHolder {
    private static final ActivityModule_Companion_SensorEventProviderFactory INSTANCE = new ActivityModule_Companion_SensorEventProviderFactory();

    private InstanceHolder() {}
  }
}
