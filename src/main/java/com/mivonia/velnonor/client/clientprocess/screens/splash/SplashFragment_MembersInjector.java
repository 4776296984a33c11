/*
 * Fills sixteen dependency fields of an existing SplashFragment, ranging from navigation and IPC
 * helpers to preferences, crash handling, device access and Gson. The providers are captured once
 * at construction. Each injectMembers() call asks every provider for a value and hands it to a
 * matching static inject method, which writes one field directly. Because the writes are plain
 * field assignments, those fields on SplashFragment cannot be private. A second injectMembers()
 * call simply overwrites them with whatever the providers return at that time.
 */
package com.mivonia.velnonor.client.clientprocess.screens.splash;

import com.google.gson.Gson;
import com.mivonia.velnonor.client.backendprocess.common.FileFactory;
import com.mivonia.velnonor.client.backendprocess.deviceapi.DeviceManager;
import com.mivonia.velnonor.client.clientprocess.common.SnackBarHelper;
import com.mivonia.velnonor.client.clientprocess.common.permissions.PermissionHelper;
import com.mivonia.velnonor.client.clientprocess.ipc.VelnonorClientCommunicator;
import com.mivonia.velnonor.client.clientprocess.screens.common.NavDirectionProvider;
import com.mivonia.velnonor.client.clientprocess.screens.common.NavigationForwarder;
import com.mivonia.velnonor.client.clientprocess.screens.common.ViewMvcFactory;
import com.mivonia.velnonor.client.clientprocess.usecases.ClientUseCaseFactory;
import com.mivonia.velnonor.client.common.BootReceiver;
import com.mivonia.velnonor.client.common.ClientForegroundWatcher;
import com.mivonia.velnonor.client.common.crashlytics.CrashHandler;
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences;
import com.mivonia.velnonor.client.preference.PreferenceMigrationHandler;

import info.velnonor.wb_tools.ToolBox;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SplashFragment_MembersInjector implements MembersInjector {
  /**
   * Providers are held for the injector's lifetime and are queried again on every injectMembers()
   * call. Whether two fragments share, say, one VelnonorPreferences therefore depends only on how
   * that provider is scoped.
   */
  private final Provider navigationForwarderProvider;

  private final Provider navDirectionForwarderProvider;

  private final Provider velnonorClientCommunicatorProvider;

  private final Provider velnonorPreferencesProvider;

  private final Provider permissionHelperProvider;

  private final Provider clientUseCaseFactoryProvider;

  private final Provider bootReceiverProvider;

  private final Provider viewMvcFactoryProvider;

  private final Provider preferenceMigrationHandlerProvider;

  private final Provider toolBoxProvider;

  private final Provider crashHandlerProvider;

  private final Provider clientForegroundWatcherProvider;

  private final Provider snackBarHelperProvider;

  private final Provider deviceManagerProvider;

  private final Provider fileFactoryProvider;

  private final Provider gsonProvider;

  /**
   * All sixteen parameters are raw Provider, so this order must agree with create() and with the
   * order used in injectMembers(). A swapped pair still compiles and only fails as a
   * ClassCastException when a fragment is injected.
   */
  public SplashFragment_MembersInjector(Provider navigationForwarderProvider,
      Provider navDirectionForwarderProvider,
      Provider velnonorClientCommunicatorProvider,
      Provider velnonorPreferencesProvider,
      Provider permissionHelperProvider,
      Provider clientUseCaseFactoryProvider,
      Provider bootReceiverProvider,
      Provider viewMvcFactoryProvider,
      Provider preferenceMigrationHandlerProvider,
      Provider toolBoxProvider, Provider crashHandlerProvider,
      Provider clientForegroundWatcherProvider,
      Provider snackBarHelperProvider,
      Provider deviceManagerProvider, Provider fileFactoryProvider,
      Provider gsonProvider) {
    // The constructor only stores the providers. No provider is asked for a value until
    // injectMembers() runs, so building the injector constructs none of the dependencies.
    this.navigationForwarderProvider = navigationForwarderProvider;
    this.navDirectionForwarderProvider = navDirectionForwarderProvider;
    this.velnonorClientCommunicatorProvider = velnonorClientCommunicatorProvider;
    this.velnonorPreferencesProvider = velnonorPreferencesProvider;
    this.permissionHelperProvider = permissionHelperProvider;
    this.clientUseCaseFactoryProvider = clientUseCaseFactoryProvider;
    this.bootReceiverProvider = bootReceiverProvider;
    this.viewMvcFactoryProvider = viewMvcFactoryProvider;
    this.preferenceMigrationHandlerProvider = preferenceMigrationHandlerProvider;
    this.toolBoxProvider = toolBoxProvider;
    this.crashHandlerProvider = crashHandlerProvider;
    this.clientForegroundWatcherProvider = clientForegroundWatcherProvider;
    this.snackBarHelperProvider = snackBarHelperProvider;
    this.deviceManagerProvider = deviceManagerProvider;
    this.fileFactoryProvider = fileFactoryProvider;
    this.gsonProvider = gsonProvider;
  }

  /**
   * Returns the injector typed as the plain MembersInjector interface. Callers therefore see only
   * injectMembers(Object), not the typed overload or the field-specific inject methods.
   */
  public static MembersInjector create(
      Provider navigationForwarderProvider,
      Provider navDirectionForwarderProvider,
      Provider velnonorClientCommunicatorProvider,
      Provider velnonorPreferencesProvider,
      Provider permissionHelperProvider,
      Provider clientUseCaseFactoryProvider,
      Provider bootReceiverProvider,
      Provider viewMvcFactoryProvider,
      Provider preferenceMigrationHandlerProvider,
      Provider toolBoxProvider, Provider crashHandlerProvider,
      Provider clientForegroundWatcherProvider,
      Provider snackBarHelperProvider,
      Provider deviceManagerProvider, Provider fileFactoryProvider,
      Provider gsonProvider) {
    return new SplashFragment_MembersInjector(navigationForwarderProvider, navDirectionForwarderProvider, velnonorClientCommunicatorProvider, velnonorPreferencesProvider, permissionHelperProvider, clientUseCaseFactoryProvider, bootReceiverProvider, viewMvcFactoryProvider, preferenceMigrationHandlerProvider, toolBoxProvider, crashHandlerProvider, clientForegroundWatcherProvider, snackBarHelperProvider, deviceManagerProvider, fileFactoryProvider, gsonProvider);
  }

  /**
   * Entry point through the raw MembersInjector interface. It casts to SplashFragment, so any
   * other object throws ClassCastException before a single field is touched.
   */
  public void injectMembers(Object instance) {
    injectMembers((SplashFragment) instance);
  }

  /**
   * Assigns the fields in a fixed order, navigation forwarder first and Gson last. If a provider
   * throws midway, the fields already written keep their new values and the rest are left as they
   * were.
   */
  public void injectMembers(SplashFragment instance) {
    // The cast result goes straight to the static writer. A null from a provider passes the cast
    // and is stored as null.
    injectNavigationForwarder(instance, (NavigationForwarder) navigationForwarderProvider.get());
    // The provider field named navDirectionForwarderProvider supplies a NavDirectionProvider,
    // which lands in the fragment's navDirectionForwarder field.
    injectNavDirectionForwarder(instance, (NavDirectionProvider) navDirectionForwarderProvider.get());
    injectVelnonorClientCommunicator(instance, (VelnonorClientCommunicator) velnonorClientCommunicatorProvider.get());
    injectVelnonorPreferences(instance, (VelnonorPreferences) velnonorPreferencesProvider.get());
    injectPermissionHelper(instance, (PermissionHelper) permissionHelperProvider.get());
    injectClientUseCaseFactory(instance, (ClientUseCaseFactory) clientUseCaseFactoryProvider.get());
    injectBootReceiver(instance, (BootReceiver) bootReceiverProvider.get());
    injectViewMvcFactory(instance, (ViewMvcFactory) viewMvcFactoryProvider.get());
    injectPreferenceMigrationHandler(instance, (PreferenceMigrationHandler) preferenceMigrationHandlerProvider.get());
    // For example, if toolBoxProvider throws here, the first nine fields stay assigned, while
    // crashHandler through gson keep their previous values.
    injectToolBox(instance, (ToolBox) toolBoxProvider.get());
    injectCrashHandler(instance, (CrashHandler) crashHandlerProvider.get());
    injectClientForegroundWatcher(instance, (ClientForegroundWatcher) clientForegroundWatcherProvider.get());
    injectSnackBarHelper(instance, (SnackBarHelper) snackBarHelperProvider.get());
    injectDeviceManager(instance, (DeviceManager) deviceManagerProvider.get());
    injectFileFactory(instance, (FileFactory) fileFactoryProvider.get());
    injectGson(instance, (Gson) gsonProvider.get());
  }

  /**
   * Each static inject method below writes exactly one field and does nothing else: no null check
   * and no provider access. A caller can therefore set one field without running the rest of
   * injection.
   */
  public static void injectNavigationForwarder(SplashFragment instance,
      NavigationForwarder navigationForwarder) {
    instance.navigationForwarder = navigationForwarder;
  }

  /**
   * Takes a NavDirectionProvider, the same type injectMembers() casts to, and stores it in
   * navDirectionForwarder.
   */
  public static void injectNavDirectionForwarder(SplashFragment instance,
      NavDirectionProvider navDirectionForwarder) {
    instance.navDirectionForwarder = navDirectionForwarder;
  }

  public static void injectVelnonorClientCommunicator(SplashFragment instance,
      VelnonorClientCommunicator velnonorClientCommunicator) {
    instance.velnonorClientCommunicator = velnonorClientCommunicator;
  }

  public static void injectVelnonorPreferences(SplashFragment instance,
      VelnonorPreferences velnonorPreferences) {
    instance.velnonorPreferences = velnonorPreferences;
  }

  public static void injectPermissionHelper(SplashFragment instance,
      PermissionHelper permissionHelper) {
    instance.permissionHelper = permissionHelper;
  }

  public static void injectClientUseCaseFactory(SplashFragment instance,
      ClientUseCaseFactory clientUseCaseFactory) {
    instance.clientUseCaseFactory = clientUseCaseFactory;
  }

  /**
   * Only stores the given BootReceiver on the fragment; nothing is registered or started here.
   */
  public static void injectBootReceiver(SplashFragment instance, BootReceiver bootReceiver) {
    instance.bootReceiver = bootReceiver;
  }

  public static void injectViewMvcFactory(SplashFragment instance, ViewMvcFactory viewMvcFactory) {
    instance.viewMvcFactory = viewMvcFactory;
  }

  public static void injectPreferenceMigrationHandler(SplashFragment instance,
      PreferenceMigrationHandler preferenceMigrationHandler) {
    instance.preferenceMigrationHandler = preferenceMigrationHandler;
  }

  public static void injectToolBox(SplashFragment instance, ToolBox toolBox) {
    instance.toolBox = toolBox;
  }

  public static void injectCrashHandler(SplashFragment instance, CrashHandler crashHandler) {
    instance.crashHandler = crashHandler;
  }

  public static void injectClientForegroundWatcher(SplashFragment instance,
      ClientForegroundWatcher clientForegroundWatcher) {
    instance.clientForegroundWatcher = clientForegroundWatcher;
  }

  public static void injectSnackBarHelper(SplashFragment instance, SnackBarHelper snackBarHelper) {
    instance.snackBarHelper = snackBarHelper;
  }

  public static void injectDeviceManager(SplashFragment instance, DeviceManager deviceManager) {
    instance.deviceManager = deviceManager;
  }

  public static void injectFileFactory(SplashFragment instance, FileFactory fileFactory) {
    instance.fileFactory = fileFactory;
  }

  /**
   * Last of the field writers, which injectMembers() calls after all fifteen other fields are set.
   */
  public static void injectGson(SplashFragment instance, Gson gson) {
    instance.gson = gson;
  }
}
