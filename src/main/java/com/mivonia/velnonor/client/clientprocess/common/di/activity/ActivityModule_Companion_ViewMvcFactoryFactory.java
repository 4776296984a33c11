/*
 * Produces a ViewMvcFactory for Dagger by passing six dependencies, among them a LayoutInflater, a
 * NavDrawerHelper and a TouchEventHandler, to ActivityModule's companion viewMvcFactory method.
 * The constructor captures the Providers, and they are resolved only inside get(). The static
 * viewMvcFactory applies the same non-null check when it is called with values already at hand.
 */
package com.mivonia.velnonor.client.clientprocess.common.di.activity;

import android.view.LayoutInflater;

import com.google.gson.Gson;
import com.mivonia.velnonor.client.clientprocess.NavDrawerHelper;
import com.mivonia.velnonor.client.clientprocess.common.touch.TouchEventHandler;
import com.mivonia.velnonor.client.clientprocess.screens.common.ViewMvcFactory;
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences;

import info.velnonor.wb_tools.ToolBox;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ActivityModule_Companion_ViewMvcFactoryFactory implements Factory<ViewMvcFactory> {
  /**
   * Provider fields defer lookup until get(), so a provider that itself fails throws only when a
   * ViewMvcFactory is requested.
   */
  private final Provider<Gson> gsonProvider;

  private final Provider<ToolBox> toolBoxProvider;

  private final Provider<LayoutInflater> layoutInflaterProvider;

  private final Provider<NavDrawerHelper> navDrawerHelperProvider;

  private final Provider<TouchEventHandler> touchEventHandlerProvider;

  private final Provider<VelnonorPreferences> velnonorPreferencesProvider;

  public ActivityModule_Companion_ViewMvcFactoryFactory(Provider<Gson> gsonProvider,
      Provider<ToolBox> toolBoxProvider, Provider<LayoutInflater> layoutInflaterProvider,
      Provider<NavDrawerHelper> navDrawerHelperProvider,
      Provider<TouchEventHandler> touchEventHandlerProvider,
      Provider<VelnonorPreferences> velnonorPreferencesProvider) {
    this.gsonProvider = gsonProvider;
    this.toolBoxProvider = toolBoxProvider;
    this.layoutInflaterProvider = layoutInflaterProvider;
    this.navDrawerHelperProvider = navDrawerHelperProvider;
    this.touchEventHandlerProvider = touchEventHandlerProvider;
    this.velnonorPreferencesProvider = velnonorPreferencesProvider;
  }

  @Override
  public ViewMvcFactory get() {
    // Each call resolves all six providers in parameter order and builds through the module again;
    // this class keeps no result.
    return viewMvcFactory(gsonProvider.get(), toolBoxProvider.get(), layoutInflaterProvider.get(), navDrawerHelperProvider.get(), touchEventHandlerProvider.get(), velnonorPreferencesProvider.get());
  }

  /**
   * Only stores the providers; none of them is called until get().
   */
  public static ActivityModule_Companion_ViewMvcFactoryFactory create(Provider<Gson> gsonProvider,
      Provider<ToolBox> toolBoxProvider, Provider<LayoutInflater> layoutInflaterProvider,
      Provider<NavDrawerHelper> navDrawerHelperProvider,
      Provider<TouchEventHandler> touchEventHandlerProvider,
      Provider<VelnonorPreferences> velnonorPreferencesProvider) {
    return new ActivityModule_Companion_ViewMvcFactoryFactory(gsonProvider, toolBoxProvider, layoutInflaterProvider, navDrawerHelperProvider, touchEventHandlerProvider, velnonorPreferencesProvider);
  }

  public static ViewMvcFactory viewMvcFactory(Gson gson, ToolBox toolBox,
      LayoutInflater layoutInflater, NavDrawerHelper navDrawerHelper,
      TouchEventHandler touchEventHandler, VelnonorPreferences velnonorPreferences) {
    // checkNotNullFromProvides turns a null return from the module into a NullPointerException at
    // this point.
    return Preconditions.checkNotNullFromProvides(ActivityModule.Companion.viewMvcFactory(gson, toolBox, layoutInflater, navDrawerHelper, touchEventHandler, velnonorPreferences));
  }
}
