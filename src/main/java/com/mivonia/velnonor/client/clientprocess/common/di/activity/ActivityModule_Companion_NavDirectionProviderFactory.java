/*
 * Offers ActivityModule.Companion.navDirectionProvider() as a Factory that needs no inputs.
 * create() always returns the one instance held by InstanceHolder, and get() delegates to the
 * static navDirectionProvider(), which rejects a null result.
 */
package com.mivonia.velnonor.client.clientprocess.common.di.activity;

import com.mivonia.velnonor.client.clientprocess.screens.common.NavDirectionProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityModule_Companion_NavDirectionProviderFactory implements Factory<NavDirectionProvider> {
  @Override
  public NavDirectionProvider get() {
    return navDirectionProvider();
  }

  public static ActivityModule_Companion_NavDirectionProviderFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NavDirectionProvider navDirectionProvider() {
    return Preconditions.checkNotNull(ActivityModule.Companion.navDirectionProvider());
  }

  public static final class InstanceHolder {
    /**
     * Because it sits in a nested holder, this instance is built lazily on the first create() and
     * is shared by every later caller.
     */
    private static final ActivityModule_Companion_NavDirectionProviderFactory INSTANCE = new ActivityModule_Companion_NavDirectionProviderFactory();

    private InstanceHolder() {}
  }
}
