package com.mivonia.velnonor.client.clientprocess.common.di.activity;

import android.view.LayoutInflater;

import com.google.gson.Gson;
import com.mivonia.velnonor.client.clientprocess.NavDrawerHelper;
import com.mivonia.velnonor.client.clientprocess.common.touch.TouchEventHandler;
import com.mivonia.velnonor.client.clientprocess.screens.common.ViewMvcFactory;
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences;

import info.velnonor.wb_tools.ToolBox;

import unnamed.Factory;
import unnamed.Supplier;
import unnamed.NullChecks;

/**
 * Suppliers are held instead of values, so each get() resolves its inputs at call time. Nothing is
 * cached, so every call returns a fresh module result.
 */
public final class ActivityModule_Companion_ViewMvcFactoryFactory implements Factory<ViewMvcFactory> {
  private final Supplier<Gson> gsonProvider;

  private final Supplier<ToolBox> toolBoxProvider;

  private final Supplier<LayoutInflater> layoutInflaterProvider;

  private final Supplier<NavDrawerHelper> navDrawerHelperProvider;

  private final Supplier<TouchEventHandler> touchEventHandlerProvider;

  private final Supplier<VelnonorPreferences> velnonorPreferencesProvider;

  public ActivityModule_Companion_ViewMvcFactoryFactory(Supplier<Gson> gsonProvider,
      Supplier<ToolBox> toolBoxProvider, Supplier<LayoutInflater> layoutInflaterProvider,
      Supplier<NavDrawerHelper> navDrawerHelperProvider,
      Supplier<TouchEventHandler> touchEventHandlerProvider,
      Supplier<VelnonorPreferences> velnonorPreferencesProvider) {
    this.gsonProvider = gsonProvider;
    this.toolBoxProvider = toolBoxProvider;
    this.layoutInflaterProvider = layoutInflaterProvider;
    this.navDrawerHelperProvider = navDrawerHelperProvider;
    this.touchEventHandlerProvider = touchEventHandlerProvider;
    this.velnonorPreferencesProvider = velnonorPreferencesProvider;
  }

  @Override
  public ViewMvcFactory get() {
    // Suppliers are read in parameter order: Gson, ToolBox, inflater, drawer helper, touch
    // handler, preferences. A supplier that throws stops the rest and skips the module call.
    return viewMvcFactory(gsonProvider.get(), toolBoxProvider.get(), layoutInflaterProvider.get(), navDrawerHelperProvider.get(), touchEventHandlerProvider.get(), velnonorPreferencesProvider.get());
  }

  /**
   * Returns a new factory bound to the given suppliers on every call, unlike the no-argument
   * factories that share one instance.
   */
  public static ActivityModule_Companion_ViewMvcFactoryFactory create(Supplier<Gson> gsonProvider,
      Supplier<ToolBox> toolBoxProvider, Supplier<LayoutInflater> layoutInflaterProvider,
      Supplier<NavDrawerHelper> navDrawerHelperProvider,
      Supplier<TouchEventHandler> touchEventHandlerProvider,
      Supplier<VelnonorPreferences> velnonorPreferencesProvider) {
    return new ActivityModule_Companion_ViewMvcFactoryFactory(gsonProvider, toolBoxProvider, layoutInflaterProvider, navDrawerHelperProvider, touchEventHandlerProvider, velnonorPreferencesProvider);
  }

  /**
   * Callers that already hold all six inputs can use this directly. Argument order matches the
   * module method.
   */
  public static ViewMvcFactory viewMvcFactory(Gson gson, ToolBox toolBox,
      LayoutInflater layoutInflater, NavDrawerHelper navDrawerHelper,
      TouchEventHandler touchEventHandler, VelnonorPreferences velnonorPreferences) {
    return NullChecks.checkNotNullFromProvides(ActivityModule.Companion.viewMvcFactory(gson, toolBox, layoutInflater, navDrawerHelper, touchEventHandler, velnonorPreferences));
  }
}
