/*
 * Wires eleven dependencies into a BaseConfigurationDialogFragment, covering navigation, the
 * client action API, use cases, the ToolBox, back-press handling, views, a timeout watcher, snack
 * bars, a DeviceManager, Gson and a FileFactory. The injector keeps one provider per dependency.
 * injectMembers asks each provider in turn and passes the value to a matching static setter, which
 * writes the field directly. Because the setters only assign, each one can also be called alone to
 * replace a single dependency without resolving the other ten providers.
 */
package com.mivonia.velnonor.client.clientprocess.screens.configuration.dialog;

import com.google.gson.Gson;
import com.mivonia.velnonor.client.backendprocess.common.FileFactory;
import com.mivonia.velnonor.client.backendprocess.deviceapi.DeviceManager;
import com.mivonia.velnonor.client.clientprocess.common.SnackBarHelper;
import com.mivonia.velnonor.client.clientprocess.ipc.ClientActionApiImpl;
import com.mivonia.velnonor.client.clientprocess.screens.common.NavigationForwarder;
import com.mivonia.velnonor.client.clientprocess.screens.common.ViewMvcFactory;
import com.mivonia.velnonor.client.clientprocess.screens.common.controllers.BackPressDispatcher;
import com.mivonia.velnonor.client.clientprocess.usecases.ClientUseCaseFactory;
import com.mivonia.velnonor.client.common.timeout.TimeoutWatcher;

import info.velnonor.wb_tools.ToolBox;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class BaseConfigurationDialogFragment_MembersInjector
    implements MembersInjector<BaseConfigurationDialogFragment> {
  /**
   * Provider fields are final and set once in the constructor. They are asked for values only
   * inside injectMembers, so one injector can be reused for many fragments.
   */
  private final Provider<NavigationForwarder> navigationForwarderProvider;

  private final Provider<ClientActionApiImpl> clientActionApiImplProvider;

  private final Provider<ClientUseCaseFactory> clientUseCaseFactoryProvider;

  private final Provider<ToolBox> toolBoxProvider;

  private final Provider<BackPressDispatcher> backPressDispatcherProvider;

  private final Provider<ViewMvcFactory> viewMvcFactoryProvider;

  private final Provider<TimeoutWatcher> timeoutWatcherProvider;

  private final Provider<SnackBarHelper> snackBarHelperProvider;

  private final Provider<DeviceManager> deviceManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<FileFactory> fileFactoryProvider;

  /**
   * Every parameter is a Provider of a distinct type. Swapping two positional arguments here or in
   * create() therefore fails to compile rather than wiring the wrong object.
   */
  public BaseConfigurationDialogFragment_MembersInjector(
      Provider<NavigationForwarder> navigationForwarderProvider,
      Provider<ClientActionApiImpl> clientActionApiImplProvider,
      Provider<ClientUseCaseFactory> clientUseCaseFactoryProvider,
      Provider<ToolBox> toolBoxProvider,
      Provider<BackPressDispatcher> backPressDispatcherProvider,
      Provider<ViewMvcFactory> viewMvcFactoryProvider,
      Provider<TimeoutWatcher> timeoutWatcherProvider, Provider<SnackBarHelper> snackBarHelperProvider,
      Provider<DeviceManager> deviceManagerProvider, Provider<Gson> gsonProvider,
      Provider<FileFactory> fileFactoryProvider) {
    this.navigationForwarderProvider = navigationForwarderProvider;
    this.clientActionApiImplProvider = clientActionApiImplProvider;
    this.clientUseCaseFactoryProvider = clientUseCaseFactoryProvider;
    this.toolBoxProvider = toolBoxProvider;
    this.backPressDispatcherProvider = backPressDispatcherProvider;
    this.viewMvcFactoryProvider = viewMvcFactoryProvider;
    this.timeoutWatcherProvider = timeoutWatcherProvider;
    this.snackBarHelperProvider = snackBarHelperProvider;
    this.deviceManagerProvider = deviceManagerProvider;
    this.gsonProvider = gsonProvider;
    this.fileFactoryProvider = fileFactoryProvider;
  }

  /**
   * Takes the same eleven providers in the same order as the constructor and only forwards them.
   * It resolves none of them, so a broken binding is not noticed until injectMembers.
   */
  public static MembersInjector<BaseConfigurationDialogFragment> create(
      Provider<NavigationForwarder> navigationForwarderProvider,
      Provider<ClientActionApiImpl> clientActionApiImplProvider,
      Provider<ClientUseCaseFactory> clientUseCaseFactoryProvider,
      Provider<ToolBox> toolBoxProvider,
      Provider<BackPressDispatcher> backPressDispatcherProvider,
      Provider<ViewMvcFactory> viewMvcFactoryProvider,
      Provider<TimeoutWatcher> timeoutWatcherProvider,
      Provider<SnackBarHelper> snackBarHelperProvider,
      Provider<DeviceManager> deviceManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<FileFactory> fileFactoryProvider) {
    return new BaseConfigurationDialogFragment_MembersInjector(navigationForwarderProvider, clientActionApiImplProvider, clientUseCaseFactoryProvider, toolBoxProvider, backPressDispatcherProvider, viewMvcFactoryProvider, timeoutWatcherProvider, snackBarHelperProvider, deviceManagerProvider, gsonProvider, fileFactoryProvider);
  }

  @Override
  public void injectMembers(BaseConfigurationDialogFragment instance) {
    // Eleven provider lookups run in this fixed order, each immediately followed by its field
    // write. If the DeviceManager provider throws at the ninth step, the first eight fields are
    // already set while gson and fileFactory keep their previous values.
    injectNavigationForwarder(instance, navigationForwarderProvider.get());
    injectClientActionApiImpl(instance, clientActionApiImplProvider.get());
    injectClientUseCaseFactory(instance, clientUseCaseFactoryProvider.get());
    injectToolBox(instance, toolBoxProvider.get());
    injectBackPressDispatcher(instance, backPressDispatcherProvider.get());
    injectViewMvcFactory(instance, viewMvcFactoryProvider.get());
    // Every call asks each provider again, so injecting the same fragment twice replaces all
    // eleven fields with whatever the providers return at that time. Whether those are the same
    // objects depends on the providers.
    injectTimeoutWatcher(instance, timeoutWatcherProvider.get());
    injectSnackBarHelper(instance, snackBarHelperProvider.get());
    injectDeviceManager(instance, deviceManagerProvider.get());
    injectGson(instance, gsonProvider.get());
    injectFileFactory(instance, fileFactoryProvider.get());
  }

  /**
   * Each static setter is a single direct assignment with no null check, so a null value ends up
   * in the field as is. This also requires the fragment fields to be visible to this package.
   */
  public static void injectNavigationForwarder(BaseConfigurationDialogFragment instance,
      NavigationForwarder navigationForwarder) {
    instance.navigationForwarder = navigationForwarder;
  }

  public static void injectClientActionApiImpl(BaseConfigurationDialogFragment instance,
      ClientActionApiImpl clientActionApiImpl) {
    instance.clientActionApiImpl = clientActionApiImpl;
  }

  public static void injectClientUseCaseFactory(BaseConfigurationDialogFragment instance,
      ClientUseCaseFactory clientUseCaseFactory) {
    instance.clientUseCaseFactory = clientUseCaseFactory;
  }

  public static void injectToolBox(BaseConfigurationDialogFragment instance, ToolBox toolBox) {
    instance.toolBox = toolBox;
  }

  public static void injectBackPressDispatcher(BaseConfigurationDialogFragment instance,
      BackPressDispatcher backPressDispatcher) {
    instance.backPressDispatcher = backPressDispatcher;
  }

  public static void injectViewMvcFactory(BaseConfigurationDialogFragment instance,
      ViewMvcFactory viewMvcFactory) {
    instance.viewMvcFactory = viewMvcFactory;
  }

  public static void injectTimeoutWatcher(BaseConfigurationDialogFragment instance,
      TimeoutWatcher timeoutWatcher) {
    instance.timeoutWatcher = timeoutWatcher;
  }

  public static void injectSnackBarHelper(BaseConfigurationDialogFragment instance,
      SnackBarHelper snackBarHelper) {
    instance.snackBarHelper = snackBarHelper;
  }

  public static void injectDeviceManager(BaseConfigurationDialogFragment instance,
      DeviceManager deviceManager) {
    instance.deviceManager = deviceManager;
  }

  /**
   * Stores the given Gson as is; no separate copy or configuration is made here.
   */
  public static void injectGson(BaseConfigurationDialogFragment instance, Gson gson) {
    instance.gson = gson;
  }

  /**
   * This is the last field written by injectMembers, so once it is set in a call, the other ten
   * fields have already been set in that same call.
   */
  public static void injectFileFactory(BaseConfigurationDialogFragment instance,
      FileFactory fileFactory) {
    instance.fileFactory = fileFactory;
  }
}
