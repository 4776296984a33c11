/*
 * Turns a Context into a LayoutInflater through ActivityModule.Companion.layoutInflater(). get()
 * reads the Context from its Provider, while the static layoutInflater() lets a caller with a
 * Context skip the Provider. In both cases a null module result is rejected by
 * Preconditions.checkNotNull.
 */
package com.mivonia.velnonor.client.clientprocess.common.di.activity;

import android.content.Context;
import android.view.LayoutInflater;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ActivityModule_Companion_LayoutInflaterFactory implements Factory<LayoutInflater> {
  private final Provider<Context> contextProvider;

  public ActivityModule_Companion_LayoutInflaterFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LayoutInflater get() {
    // The Context is read on each call, so the inflater is built from whatever Context the
    // Provider currently yields.
    return layoutInflater(contextProvider.get());
  }

  public static ActivityModule_Companion_LayoutInflaterFactory create(
      Provider<Context> contextProvider) {
    return new ActivityModule_Companion_LayoutInflaterFactory(contextProvider);
  }

  public static LayoutInflater layoutInflater(Context context) {
    return Preconditions.checkNotNull(ActivityModule.Companion.layoutInflater(context));
  }
}
