/*
 * Supplies ProDvxController objects from three inputs: the Application, a ToolBox and
 * VelnonorPreferences. The constructor and create store one Provider for each. Every get() pulls a
 * value from all three and hands them to the static provideProDvxController helper, which asks the
 * module for the controller.
 */
package com.mivonia.velnonor.client.common.di;

import android.app.Application;

import com.mivonia.velnonor.client.backendprocess.deviceapi.prodvx.ProDvxController;
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences;

import info.velnonor.wb_tools.ToolBox;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AppModule_Companion_ProvideProDvxControllerFactory implements Factory<ProDvxController> {
  /**
   * Each of the three Providers is read on every get(), and this class keeps no controller between
   * calls.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<ToolBox> toolBoxProvider;

  private final Provider<VelnonorPreferences> velnonorPreferencesProvider;

  public AppModule_Companion_ProvideProDvxControllerFactory(
      Provider<Application> applicationProvider, Provider<ToolBox> toolBoxProvider,
      Provider<VelnonorPreferences> velnonorPreferencesProvider) {
    this.applicationProvider = applicationProvider;
    this.toolBoxProvider = toolBoxProvider;
    this.velnonorPreferencesProvider = velnonorPreferencesProvider;
  }

  @Override
  public ProDvxController get() {
    // The Providers are asked in order application, toolBox, velnonorPreferences. If one throws,
    // the later Providers are skipped and the module is never called.
    return provideProDvxController(applicationProvider.get(), toolBoxProvider.get(), velnonorPreferencesProvider.get());
  }

  public static AppModule_Companion_ProvideProDvxControllerFactory create(
      Provider<Application> applicationProvider, Provider<ToolBox> toolBoxProvider,
      Provider<VelnonorPreferences> velnonorPreferencesProvider) {
    return new AppModule_Companion_ProvideProDvxControllerFactory(applicationProvider, toolBoxProvider, velnonorPreferencesProvider);
  }

  /**
   * Builds directly from instances already at hand. It takes the same three values the suppliers
   * would give and applies the same Preconditions.checkNotNull step.
   */
  public static ProDvxController provideProDvxController(Application application, ToolBox toolBox,
      VelnonorPreferences velnonorPreferences) {
    return Preconditions.checkNotNull(AppModule.Companion.provideProDvxController(application, toolBox, velnonorPreferences));
  }
}
