package com.mivonia.velnonor.client.clientprocess.common.preview;

import com.mivonia.utils.schedule.scheduler.Scheduler;
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Each get() builds a new PreviewController from three suppliers. They stay unresolved until then,
 * so creating this factory neither builds a PreviewComponent nor touches the scheduler.
 */
public final class PreviewController_Factory implements Factory<PreviewController> {
  private final Provider<VelnonorPreferences> velnonorPreferencesProvider;

  private final Provider<Scheduler> schedulerProvider;

  private final Provider<PreviewComponent> previewComponentProvider;

  public PreviewController_Factory(
      Provider<VelnonorPreferences> velnonorPreferencesProvider,
      Provider<Scheduler> schedulerProvider,
      Provider<PreviewComponent> previewComponentProvider) {
    this.velnonorPreferencesProvider = velnonorPreferencesProvider;
    this.schedulerProvider = schedulerProvider;
    this.previewComponentProvider = previewComponentProvider;
  }

  public static PreviewController_Factory create(
      Provider<VelnonorPreferences> velnonorPreferencesProvider,
      Provider<Scheduler> schedulerProvider,
      Provider<PreviewComponent> previewComponentProvider) {
    return new PreviewController_Factory(velnonorPreferencesProvider, schedulerProvider, previewComponentProvider);
  }

  public static PreviewController newInstance(VelnonorPreferences velnonorPreferences,
      Scheduler scheduler, PreviewComponent previewComponent) {
    return new PreviewController(velnonorPreferences, scheduler, previewComponent);
  }

  @Override
  public PreviewController get() {
    // Arguments evaluate left to right: preferences, then scheduler, then component. A supplier
    // that throws stops the ones after it from being called.
    return newInstance(velnonorPreferencesProvider.get(), schedulerProvider.get(), previewComponentProvider.get());
  }
}
