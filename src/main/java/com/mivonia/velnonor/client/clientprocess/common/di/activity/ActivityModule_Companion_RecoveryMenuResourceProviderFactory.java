/*
 * Builds a RecoveryMenuResourceProvider from a Context and a NavDirectionProvider through
 * ActivityModule.Companion.recoveryMenuResourceProvider(). create() keeps both Providers in a new
 * factory. get() resolves them in that order on each call and passes them to the static method,
 * which rejects a null module result.
 */
package com.mivonia.velnonor.client.clientprocess.common.di.activity;

import android.content.Context;

import com.mivonia.velnonor.client.clientprocess.common.recovery.RecoveryMenuResourceProvider;
import com.mivonia.velnonor.client.clientprocess.screens.common.NavDirectionProvider;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ActivityModule_Companion_RecoveryMenuResourceProviderFactory implements Factory<RecoveryMenuResourceProvider> {
  private final Provider<Context> contextProvider;

  /**
   * Although it is named like the NavDirectionProvider it yields, this field is a Provider and is
   * queried again on every get().
   */
  private final Provider<NavDirectionProvider> navDirectionProvider;

  public ActivityModule_Companion_RecoveryMenuResourceProviderFactory(
      Provider<Context> contextProvider, Provider<NavDirectionProvider> navDirectionProvider) {
    this.contextProvider = contextProvider;
    this.navDirectionProvider = navDirectionProvider;
  }

  @Override
  public RecoveryMenuResourceProvider get() {
    // No result is stored here, so repeated calls yield the same object only if the module returns
    // one.
    return recoveryMenuResourceProvider(contextProvider.get(), navDirectionProvider.get());
  }

  public static ActivityModule_Companion_RecoveryMenuResourceProviderFactory create(
      Provider<Context> contextProvider, Provider<NavDirectionProvider> navDirectionProvider) {
    return new ActivityModule_Companion_RecoveryMenuResourceProviderFactory(contextProvider, navDirectionProvider);
  }

  /**
   * The static form lets callers supply both values directly. The result still passes through
   * Preconditions.checkNotNull.
   */
  public static RecoveryMenuResourceProvider recoveryMenuResourceProvider(Context context,
      NavDirectionProvider navDirectionProvider) {
    return Preconditions.checkNotNull(ActivityModule.Companion.recoveryMenuResourceProvider(context, navDirectionProvider));
  }
}
