/*
 * Builds VelnonorPreferences for Dagger from two inputs, a PreferencesFactory and a ToolBox, each
 * pulled from its own Provider. create() wraps the two providers. get() resolves them and passes
 * the values to the static velnonorPreferences method, which forwards them to the module and
 * rejects a null result.
 */
package com.mivonia.velnonor.client.common.preferences.di;

import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences;

import info.velnonor.preferences.PreferencesFactory;
import info.velnonor.wb_tools.ToolBox;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Supplies VelnonorPreferences from PreferencesModule.INSTANCE. This class keeps no instance, so
 * each get() reads both suppliers and calls the module again.
 */
public final class PreferencesModule_VelnonorPreferencesFactory implements Factory<VelnonorPreferences> {
  private final Provider<PreferencesFactory> preferencesFactoryProvider;

  private final Provider<ToolBox> toolBoxProvider;

  public PreferencesModule_VelnonorPreferencesFactory(
      Provider<PreferencesFactory> preferencesFactoryProvider, Provider<ToolBox> toolBoxProvider) {
    this.preferencesFactoryProvider = preferencesFactoryProvider;
    this.toolBoxProvider = toolBoxProvider;
  }

  @Override
  public VelnonorPreferences get() {
    // preferencesFactoryProvider is read before toolBoxProvider because Java evaluates arguments
    // left to right. That order only shows if either provider has side effects.
    return velnonorPreferences(preferencesFactoryProvider.get(), toolBoxProvider.get());
  }

  public static PreferencesModule_VelnonorPreferencesFactory create(
      Provider<PreferencesFactory> preferencesFactoryProvider, Provider<ToolBox> toolBoxProvider) {
    return new PreferencesModule_VelnonorPreferencesFactory(preferencesFactoryProvider, toolBoxProvider);
  }

  public static VelnonorPreferences velnonorPreferences(PreferencesFactory preferencesFactory,
      ToolBox tools) {
    // A null from the module becomes a NullPointerException here rather than a null value handed
    // to the caller.
    return Preconditions.checkNotNullFromProvides(PreferencesModule.INSTANCE.velnonorPreferences(preferencesFactory, tools));
  }
}
