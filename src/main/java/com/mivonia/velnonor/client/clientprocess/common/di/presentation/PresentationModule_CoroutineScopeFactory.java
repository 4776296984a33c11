/*
 * Obtains a CoroutineScope for Dagger from the current BaseActivity. The constructor stores the
 * activity provider, and each get() resolves it and passes the activity to PresentationModule's
 * coroutineScope method.
 */
package com.mivonia.velnonor.client.clientprocess.common.di.presentation;

import com.mivonia.velnonor.client.clientprocess.screens.common.controllers.BaseActivity;

import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class PresentationModule_CoroutineScopeFactory implements Factory<CoroutineScope> {
  private final Provider<BaseActivity> activityProvider;

  public PresentationModule_CoroutineScopeFactory(Provider<BaseActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public CoroutineScope get() {
    return coroutineScope(activityProvider.get());
  }

  public static PresentationModule_CoroutineScopeFactory create(
      Provider<BaseActivity> activityProvider) {
    return new PresentationModule_CoroutineScopeFactory(activityProvider);
  }

  /**
   * The scope comes entirely from the module method for this activity; a null return makes
   * checkNotNullFromProvides throw NullPointerException.
   */
  public static CoroutineScope coroutineScope(BaseActivity activity) {
    return Preconditions.checkNotNullFromProvides(PresentationModule.INSTANCE.coroutineScope(activity));
  }
}
