package com.mivonia.velnonor.client.clientprocess.common.di.activity;

import android.content.Context;

import com.mivonia.velnonor.client.clientprocess.common.recovery.RecoveryMenuResourceProvider;
import com.mivonia.velnonor.client.clientprocess.screens.common.NavDirectionProvider;

import unnamed.Factory;
import unnamed.Supplier;
import unnamed.NullChecks;

public final class ActivityModule_Companion_RecoveryMenuResourceProviderFactory implements Factory<RecoveryMenuResourceProvider> {
  private final Supplier<Context> contextProvider;

  private final Supplier<NavDirectionProvider> navDirectionProvider;

  public ActivityModule_Companion_RecoveryMenuResourceProviderFactory(
      Supplier<Context> contextProvider, Supplier<NavDirectionProvider> navDirectionProvider) {
    this.contextProvider = contextProvider;
    this.navDirectionProvider = navDirectionProvider;
  }

  @Override
  public RecoveryMenuResourceProvider get() {
    // The Context is fetched before the NavDirectionProvider. Both are resolved on every call and
    // nothing is stored.
    return recoveryMenuResourceProvider(contextProvider.get(), navDirectionProvider.get());
  }

  public static ActivityModule_Companion_RecoveryMenuResourceProviderFactory create(
      Supplier<Context> contextProvider, Supplier<NavDirectionProvider> navDirectionProvider) {
    return new ActivityModule_Companion_RecoveryMenuResourceProviderFactory(contextProvider, navDirectionProvider);
  }

  /**
   * The static form lets callers supply both values directly. The result still passes through
   * NullChecks.checkNotNull.
   */
  public static RecoveryMenuResourceProvider recoveryMenuResourceProvider(Context context,
      NavDirectionProvider navDirectionProvider) {
    return NullChecks.checkNotNull(ActivityModule.Companion.recoveryMenuResourceProvider(context, navDirectionProvider));
  }
}
