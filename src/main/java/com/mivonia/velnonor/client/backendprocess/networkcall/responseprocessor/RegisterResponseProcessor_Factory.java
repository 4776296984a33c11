/*
 * Builds RegisterResponseProcessor objects from ten dependencies, among them the Android Context,
 * a Scheduler, a TimeParser and a LockManagerHolder, each held as a Provider. Storing providers
 * rather than values means building this factory creates no dependency. Resolution happens inside
 * get, which queries all ten providers on every call and forwards the results to newInstance. Each
 * get therefore returns a distinct processor, and a failure in any provider aborts that call
 * before the processor exists.
 */
package com.mivonia.velnonor.client.backendprocess.networkcall.responseprocessor;

import android.content.Context;

import com.google.gson.Gson;
import com.mivonia.utils.schedule.scheduler.Scheduler;
import com.mivonia.velnonor.client.backendprocess.advancedconfiguration.AdvancedConfigurationHandler;
import com.mivonia.velnonor.client.backendprocess.deviceapi.DeviceManager;
import com.mivonia.velnonor.client.backendprocess.features.lock.LockManagerHolder;
import com.mivonia.velnonor.client.backendprocess.features.schedule.TimeParser;
import com.mivonia.velnonor.client.common.crashlytics.CrashHandler;
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences;

import info.velnonor.wb_tools.ToolBox;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class RegisterResponseProcessor_Factory implements Factory<RegisterResponseProcessor> {
  private final Provider<Gson> gsonProvider;

  private final Provider<ToolBox> toolBoxProvider;

  /**
   * The Context is looked up on each get rather than captured once, so the processor receives
   * whichever Context the binding supplies at that moment.
   */
  private final Provider<Context> contextProvider;

  private final Provider<Scheduler> schedulerProvider;

  private final Provider<TimeParser> timeParserProvider;

  private final Provider<CrashHandler> crashHandlerProvider;

  private final Provider<DeviceManager> deviceManagerProvider;

  private final Provider<LockManagerHolder> lockManagerHolderProvider;

  private final Provider<VelnonorPreferences> velnonorPreferencesProvider;

  private final Provider<AdvancedConfigurationHandler> advancedConfigurationHandlerProvider;

  /**
   * Assignments only; no provider is invoked here, and none is checked for null.
   */
  public RegisterResponseProcessor_Factory(Provider<Gson> gsonProvider,
      Provider<ToolBox> toolBoxProvider, Provider<Context> contextProvider,
      Provider<Scheduler> schedulerProvider, Provider<TimeParser> timeParserProvider,
      Provider<CrashHandler> crashHandlerProvider, Provider<DeviceManager> deviceManagerProvider,
      Provider<LockManagerHolder> lockManagerHolderProvider,
      Provider<VelnonorPreferences> velnonorPreferencesProvider,
      Provider<AdvancedConfigurationHandler> advancedConfigurationHandlerProvider) {
    this.gsonProvider = gsonProvider;
    this.toolBoxProvider = toolBoxProvider;
    this.contextProvider = contextProvider;
    this.schedulerProvider = schedulerProvider;
    this.timeParserProvider = timeParserProvider;
    this.crashHandlerProvider = crashHandlerProvider;
    this.deviceManagerProvider = deviceManagerProvider;
    this.lockManagerHolderProvider = lockManagerHolderProvider;
    this.velnonorPreferencesProvider = velnonorPreferencesProvider;
    this.advancedConfigurationHandlerProvider = advancedConfigurationHandlerProvider;
  }

  @Override
  public RegisterResponseProcessor get() {
    // Providers are queried left to right in this order, matching the parameter order of
    // newInstance and of the RegisterResponseProcessor constructor. Adding a dependency means
    // extending the fields, the constructor, create, newInstance and this call, all at the same
    // position.
    return newInstance(gsonProvider.get(), toolBoxProvider.get(), contextProvider.get(), schedulerProvider.get(), timeParserProvider.get(), crashHandlerProvider.get(), deviceManagerProvider.get(), lockManagerHolderProvider.get(), velnonorPreferencesProvider.get(), advancedConfigurationHandlerProvider.get());
  }

  /**
   * Static counterpart of the constructor, taking the same ten providers in the same order.
   */
  public static RegisterResponseProcessor_Factory create(Provider<Gson> gsonProvider,
      Provider<ToolBox> toolBoxProvider, Provider<Context> contextProvider,
      Provider<Scheduler> schedulerProvider, Provider<TimeParser> timeParserProvider,
      Provider<CrashHandler> crashHandlerProvider, Provider<DeviceManager> deviceManagerProvider,
      Provider<LockManagerHolder> lockManagerHolderProvider,
      Provider<VelnonorPreferences> velnonorPreferencesProvider,
      Provider<AdvancedConfigurationHandler> advancedConfigurationHandlerProvider) {
    return new RegisterResponseProcessor_Factory(gsonProvider, toolBoxProvider, contextProvider, schedulerProvider, timeParserProvider, crashHandlerProvider, deviceManagerProvider, lockManagerHolderProvider, velnonorPreferencesProvider, advancedConfigurationHandlerProvider);
  }

  /**
   * Builds straight from resolved instances with no provider lookup, for callers that already hold
   * every dependency. get also funnels through here, so a constructor change needs mirroring only
   * here and in get.
   */
  public static RegisterResponseProcessor newInstance(Gson gson, ToolBox toolBox, Context context,
      Scheduler scheduler, TimeParser timeParser, CrashHandler crashHandler,
      DeviceManager deviceManager, LockManagerHolder lockManagerHolder,
      VelnonorPreferences velnonorPreferences,
      AdvancedConfigurationHandler advancedConfigurationHandler) {
    return new RegisterResponseProcessor(gson, toolBox, context, scheduler, timeParser, crashHandler, deviceManager, lockManagerHolder, velnonorPreferences, advancedConfigurationHandler);
  }
}
