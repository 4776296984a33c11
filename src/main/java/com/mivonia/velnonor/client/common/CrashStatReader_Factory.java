/*
 * Supplies CrashStatReader objects. Each get() takes one VelnonorPreferences and one
 * DumpLogcatUseCase from the stored Providers and passes them to newInstance, which calls the
 * CrashStatReader constructor, so every call builds a new reader.
 */
package com.mivonia.velnonor.client.common;

import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences;
import com.mivonia.velnonor.client.common.usecase.DumpLogcatUseCase;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CrashStatReader_Factory implements Factory<CrashStatReader> {
  private final Provider<VelnonorPreferences> velnonorPreferencesProvider;

  private final Provider<DumpLogcatUseCase> dumpLogcatUseCaseProvider;

  public CrashStatReader_Factory(Provider<VelnonorPreferences> velnonorPreferencesProvider,
      Provider<DumpLogcatUseCase> dumpLogcatUseCaseProvider) {
    this.velnonorPreferencesProvider = velnonorPreferencesProvider;
    this.dumpLogcatUseCaseProvider = dumpLogcatUseCaseProvider;
  }

  @Override
  public CrashStatReader get() {
    // velnonorPreferencesProvider is asked before dumpLogcatUseCaseProvider, following Java's
    // left-to-right argument order.
    return newInstance(velnonorPreferencesProvider.get(), dumpLogcatUseCaseProvider.get());
  }

  public static CrashStatReader_Factory create(
      Provider<VelnonorPreferences> velnonorPreferencesProvider,
      Provider<DumpLogcatUseCase> dumpLogcatUseCaseProvider) {
    return new CrashStatReader_Factory(velnonorPreferencesProvider, dumpLogcatUseCaseProvider);
  }

  public static CrashStatReader newInstance(VelnonorPreferences velnonorPreferences,
      DumpLogcatUseCase dumpLogcatUseCase) {
    return new CrashStatReader(velnonorPreferences, dumpLogcatUseCase);
  }
}
