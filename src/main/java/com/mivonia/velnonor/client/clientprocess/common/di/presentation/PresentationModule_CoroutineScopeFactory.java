package com.mivonia.velnonor.client.clientprocess.common.di.presentation;

import com.mivonia.velnonor.client.clientprocess.screens.common.controllers.BaseActivity;

import kotlinx.coroutines.CoroutineScope;

import unnamed.Factory;
import unnamed.Supplier;
import unnamed.NullChecks;

/**
 * The activity is resolved again on each get(). The module receives whatever the supplier returns
 * at that moment, not an activity fixed at construction.
 */
public final class PresentationModule_CoroutineScopeFactory implements Factory<CoroutineScope> {
  private final Supplier<BaseActivity> activityProvider;

  public PresentationModule_CoroutineScopeFactory(Supplier<BaseActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public CoroutineScope get() {
    return coroutineScope(activityProvider.get());
  }

  public static PresentationModule_CoroutineScopeFactory create(
      Supplier<BaseActivity> activityProvider) {
    return new PresentationModule_CoroutineScopeFactory(activityProvider);
  }

  public static CoroutineScope coroutineScope(BaseActivity activity) {
    return NullChecks.checkNotNullFromProvides(PresentationModule.INSTANCE.coroutineScope(activity));
  }
}
