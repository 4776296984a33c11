package com.mivonia.velnonor.client.common;

import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences;
import com.mivonia.velnonor.client.common.usecase.DumpLogcatUseCase;

import unnamed.Factory;
import unnamed.Supplier;

/**
 * Supplies a new CrashStatReader on every get(), built from the preferences and the logcat dump
 * use case.
 */
public final class CrashStatReader_Factory implements Factory<CrashStatReader> {
  private final Supplier<VelnonorPreferences> velnonorPreferencesProvider;

  private final Supplier<DumpLogcatUseCase> dumpLogcatUseCaseProvider;

  public CrashStatReader_Factory(Supplier<VelnonorPreferences> velnonorPreferencesProvider,
      Supplier<DumpLogcatUseCase> dumpLogcatUseCaseProvider) {
    this.velnonorPreferencesProvider = velnonorPreferencesProvider;
    this.dumpLogcatUseCaseProvider = dumpLogcatUseCaseProvider;
  }

  @Override
  public CrashStatReader get() {
    // Each call asks both suppliers again, preferences before the dump use case.
    return newInstance(velnonorPreferencesProvider.get(), dumpLogcatUseCaseProvider.get());
  }

  public static CrashStatReader_Factory create(
      Supplier<VelnonorPreferences> velnonorPreferencesProvider,
      Supplier<DumpLogcatUseCase> dumpLogcatUseCaseProvider) {
    return new CrashStatReader_Factory(velnonorPreferencesProvider, dumpLogcatUseCaseProvider);
  }

  public static CrashStatReader newInstance(VelnonorPreferences velnonorPreferences,
      DumpLogcatUseCase dumpLogcatUseCase) {
    return new CrashStatReader(velnonorPreferences, dumpLogcatUseCase);
  }
}
