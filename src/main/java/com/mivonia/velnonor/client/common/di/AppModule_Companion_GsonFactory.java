/*
 * Supplies Gson from the module with no inputs. create returns one shared factory held in
 * InstanceHolder, and each get() calls gson(), which turns a null result into a
 * NullPointerException via Preconditions.checkNotNull.
 */
package com.mivonia.velnonor.client.common.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_Companion_GsonFactory implements Factory<Gson> {
  @Override
  public Gson get() {
    return gson();
  }

  public static AppModule_Companion_GsonFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Gson gson() {
    return Preconditions.checkNotNull(AppModule.Companion.gson());
  }

  public static final class InstanceHolder {
    private static final AppModule_Companion_GsonFactory INSTANCE = new AppModule_Companion_GsonFactory();

    private InstanceHolder() {}
  }
}
