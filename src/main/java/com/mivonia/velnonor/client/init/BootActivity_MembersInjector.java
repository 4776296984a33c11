package com.mivonia.velnonor.client.init;

import com.google.gson.Gson;
import com.mivonia.utils.schedule.scheduler.Scheduler;
import com.mivonia.velnonor.client.backendprocess.common.FileFactory;
import com.mivonia.velnonor.client.backendprocess.deviceapi.DeviceManager;
import com.mivonia.velnonor.client.backendprocess.deviceapi.base.ScreenshotProvider;
import com.mivonia.velnonor.client.clientprocess.common.SnackBarHelper;
import com.mivonia.velnonor.client.clientprocess.common.UserInteractionInterceptor;
import com.mivonia.velnonor.client.clientprocess.common.preview.IPreviewController;
import com.mivonia.velnonor.client.clientprocess.common.recovery.RecoveryMenuHelper;
import com.mivonia.velnonor.client.clientprocess.features.SensorEventProvider;
import com.mivonia.velnonor.client.clientprocess.features.keyboard.KeyboardEmulatorController;
import com.mivonia.velnonor.client.clientprocess.ipc.ClientActionApiImpl;
import com.mivonia.velnonor.client.clientprocess.ipc.VelnonorClientCommunicator;
import com.mivonia.velnonor.client.clientprocess.screens.common.NavDirectionProvider;
import com.mivonia.velnonor.client.clientprocess.screens.common.NavigationForwarder;
import com.mivonia.velnonor.client.clientprocess.screens.common.ViewMvcFactory;
import com.mivonia.velnonor.client.clientprocess.usecases.ClientUseCaseFactory;
import com.mivonia.velnonor.client.common.CrashStatReader;
import com.mivonia.velnonor.client.common.MemoryWatchdog;
import com.mivonia.velnonor.client.common.crashlytics.CrashHandler;
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences;
import com.mivonia.velnonor.client.common.timeout.TimeoutWatcher;

import info.velnonor.wb_tools.ToolBox;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the injected fields of an already constructed BootActivity and never creates the activity.
 * Suppliers are matched by position only, in the order of the fields below.
 */
public final class BootActivity_MembersInjector implements MembersInjector<BootActivity> {
  private final Provider<VelnonorPreferences> velnonorPreferencesProvider;

  private final Provider<VelnonorClientCommunicator> velnonorClientCommunicatorProvider;

  private final Provider<ClientActionApiImpl> clientActionApiImplProvider;

  private final Provider<Scheduler> schedulerProvider;

  private final Provider<RecoveryMenuHelper> recoveryMenuHelperProvider;

  private final Provider<NavigationForwarder> navigationForwarderProvider;

  private final Provider<NavDirectionProvider> navDirectionProviderProvider;

  private final Provider<KeyboardEmulatorController> keyboardEmulatorControllerProvider;

  private final Provider<SensorEventProvider> sensorEventProviderProvider;

  private final Provider<ViewMvcFactory> viewMvcFactoryProvider;

  private final Provider<TimeoutWatcher> timeoutWatcherProvider;

  private final Provider<ClientUseCaseFactory> clientUseCaseFactoryProvider;

  private final Provider<IPreviewController> previewControllerProvider;

  private final Provider<CrashHandler> crashHandlerProvider;

  private final Provider<ToolBox> toolBoxProvider;

  private final Provider<MemoryWatchdog> memoryWatchdogProvider;

  private final Provider<SnackBarHelper> snackBarHelperProvider;

  private final Provider<UserInteractionInterceptor> userInteractionInterceptorProvider;

  private final Provider<ScreenshotProvider> screenshotProviderProvider;

  private final Provider<DeviceManager> deviceManagerProvider;

  private final Provider<FileFactory> fileFactoryProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<CrashStatReader> crashStatReaderProvider;

  public BootActivity_MembersInjector(Provider<VelnonorPreferences> velnonorPreferencesProvider, Provider<VelnonorClientCommunicator> velnonorClientCommunicatorProvider, Provider<ClientActionApiImpl> clientActionApiImplProvider, Provider<Scheduler> schedulerProvider, Provider<RecoveryMenuHelper> recoveryMenuHelperProvider, Provider<NavigationForwarder> navigationForwarderProvider, Provider<NavDirectionProvider> navDirectionProviderProvider, Provider<KeyboardEmulatorController> keyboardEmulatorControllerProvider, Provider<SensorEventProvider> sensorEventProviderProvider, Provider<ViewMvcFactory> viewMvcFactoryProvider, Provider<TimeoutWatcher> timeoutWatcherProvider, Provider<ClientUseCaseFactory> clientUseCaseFactoryProvider, Provider<IPreviewController> previewControllerProvider, Provider<CrashHandler> crashHandlerProvider, Provider<ToolBox> toolBoxProvider, Provider<MemoryWatchdog> memoryWatchdogProvider, Provider<SnackBarHelper> snackBarHelperProvider, Provider<UserInteractionInterceptor> userInteractionInterceptorProvider, Provider<ScreenshotProvider> screenshotProviderProvider, Provider<DeviceManager> deviceManagerProvider, Provider<FileFactory> fileFactoryProvider, Provider<Gson> gsonProvider, Provider<CrashStatReader> crashStatReaderProvider) {
    this.velnonorPreferencesProvider = velnonorPreferencesProvider;
    this.velnonorClientCommunicatorProvider = velnonorClientCommunicatorProvider;
    this.clientActionApiImplProvider = clientActionApiImplProvider;
    this.schedulerProvider = schedulerProvider;
    this.recoveryMenuHelperProvider = recoveryMenuHelperProvider;
    this.navigationForwarderProvider = navigationForwarderProvider;
    this.navDirectionProviderProvider = navDirectionProviderProvider;
    this.keyboardEmulatorControllerProvider = keyboardEmulatorControllerProvider;
    this.sensorEventProviderProvider = sensorEventProviderProvider;
    this.viewMvcFactoryProvider = viewMvcFactoryProvider;
    this.timeoutWatcherProvider = timeoutWatcherProvider;
    this.clientUseCaseFactoryProvider = clientUseCaseFactoryProvider;
    this.previewControllerProvider = previewControllerProvider;
    this.crashHandlerProvider = crashHandlerProvider;
    this.toolBoxProvider = toolBoxProvider;
    this.memoryWatchdogProvider = memoryWatchdogProvider;
    this.snackBarHelperProvider = snackBarHelperProvider;
    this.userInteractionInterceptorProvider = userInteractionInterceptorProvider;
    this.screenshotProviderProvider = screenshotProviderProvider;
    this.deviceManagerProvider = deviceManagerProvider;
    this.fileFactoryProvider = fileFactoryProvider;
    this.gsonProvider = gsonProvider;
    this.crashStatReaderProvider = crashStatReaderProvider;
  }

  public static MembersInjector<BootActivity> create(Provider<VelnonorPreferences> velnonorPreferencesProvider, Provider<VelnonorClientCommunicator> velnonorClientCommunicatorProvider, Provider<ClientActionApiImpl> clientActionApiImplProvider, Provider<Scheduler> schedulerProvider, Provider<RecoveryMenuHelper> recoveryMenuHelperProvider, Provider<NavigationForwarder> navigationForwarderProvider, Provider<NavDirectionProvider> navDirectionProviderProvider, Provider<KeyboardEmulatorController> keyboardEmulatorControllerProvider, Provider<SensorEventProvider> sensorEventProviderProvider, Provider<ViewMvcFactory> viewMvcFactoryProvider, Provider<TimeoutWatcher> timeoutWatcherProvider, Provider<ClientUseCaseFactory> clientUseCaseFactoryProvider, Provider<IPreviewController> previewControllerProvider, Provider<CrashHandler> crashHandlerProvider, Provider<ToolBox> toolBoxProvider, Provider<MemoryWatchdog> memoryWatchdogProvider, Provider<SnackBarHelper> snackBarHelperProvider, Provider<UserInteractionInterceptor> userInteractionInterceptorProvider, Provider<ScreenshotProvider> screenshotProviderProvider, Provider<DeviceManager> deviceManagerProvider, Provider<FileFactory> fileFactoryProvider, Provider<Gson> gsonProvider, Provider<CrashStatReader> crashStatReaderProvider) {
    return new BootActivity_MembersInjector(velnonorPreferencesProvider, velnonorClientCommunicatorProvider, clientActionApiImplProvider, schedulerProvider, recoveryMenuHelperProvider, navigationForwarderProvider, navDirectionProviderProvider, keyboardEmulatorControllerProvider, sensorEventProviderProvider, viewMvcFactoryProvider, timeoutWatcherProvider, clientUseCaseFactoryProvider, previewControllerProvider, crashHandlerProvider, toolBoxProvider, memoryWatchdogProvider, snackBarHelperProvider, userInteractionInterceptorProvider, screenshotProviderProvider, deviceManagerProvider, fileFactoryProvider, gsonProvider, crashStatReaderProvider);
  }

  @Override
  public void injectMembers(BootActivity instance) {
    injectVelnonorPreferences(instance, velnonorPreferencesProvider.get());
    injectVelnonorClientCommunicator(instance, velnonorClientCommunicatorProvider.get());
    injectClientActionApiImpl(instance, clientActionApiImplProvider.get());
    injectScheduler(instance, schedulerProvider.get());
    injectRecoveryMenuHelper(instance, recoveryMenuHelperProvider.get());
    injectNavigationForwarder(instance, navigationForwarderProvider.get());
    injectNavDirectionProvider(instance, navDirectionProviderProvider.get());
    injectKeyboardEmulatorController(instance, keyboardEmulatorControllerProvider.get());
    injectSensorEventProvider(instance, sensorEventProviderProvider.get());
    injectViewMvcFactory(instance, viewMvcFactoryProvider.get());
    injectTimeoutWatcher(instance, timeoutWatcherProvider.get());
    injectClientUseCaseFactory(instance, clientUseCaseFactoryProvider.get());
    injectPreviewController(instance, previewControllerProvider.get());
    injectCrashHandler(instance, crashHandlerProvider.get());
    injectToolBox(instance, toolBoxProvider.get());
    injectMemoryWatchdog(instance, memoryWatchdogProvider.get());
    injectSnackBarHelper(instance, snackBarHelperProvider.get());
    injectUserInteractionInterceptor(instance, userInteractionInterceptorProvider.get());
    injectScreenshotProvider(instance, screenshotProviderProvider.get());
    injectDeviceManager(instance, deviceManagerProvider.get());
    injectFileFactory(instance, fileFactoryProvider.get());
    injectGson(instance, gsonProvider.get());
    injectCrashStatReader(instance, crashStatReaderProvider.get());
  }

  public static void injectVelnonorPreferences(BootActivity instance, VelnonorPreferences velnonorPreferences) {
    instance.velnonorPreferences = velnonorPreferences;
  }

  public static void injectVelnonorClientCommunicator(BootActivity instance, VelnonorClientCommunicator velnonorClientCommunicator) {
    instance.velnonorClientCommunicator = velnonorClientCommunicator;
  }

  public static void injectClientActionApiImpl(BootActivity instance, ClientActionApiImpl clientActionApiImpl) {
    instance.clientActionApiImpl = clientActionApiImpl;
  }

  public static void injectScheduler(BootActivity instance, Scheduler scheduler) {
    instance.scheduler = scheduler;
  }

  public static void injectRecoveryMenuHelper(BootActivity instance, RecoveryMenuHelper recoveryMenuHelper) {
    instance.recoveryMenuHelper = recoveryMenuHelper;
  }

  public static void injectNavigationForwarder(BootActivity instance, NavigationForwarder navigationForwarder) {
    instance.navigationForwarder = navigationForwarder;
  }

  public static void injectNavDirectionProvider(BootActivity instance, NavDirectionProvider navDirectionProvider) {
    instance.navDirectionProvider = navDirectionProvider;
  }

  public static void injectKeyboardEmulatorController(BootActivity instance, KeyboardEmulatorController keyboardEmulatorController) {
    instance.keyboardEmulatorController = keyboardEmulatorController;
  }

  public static void injectSensorEventProvider(BootActivity instance, SensorEventProvider sensorEventProvider) {
    instance.sensorEventProvider = sensorEventProvider;
  }

  public static void injectViewMvcFactory(BootActivity instance, ViewMvcFactory viewMvcFactory) {
    instance.viewMvcFactory = viewMvcFactory;
  }

  public static void injectTimeoutWatcher(BootActivity instance, TimeoutWatcher timeoutWatcher) {
    instance.timeoutWatcher = timeoutWatcher;
  }

  public static void injectClientUseCaseFactory(BootActivity instance, ClientUseCaseFactory clientUseCaseFactory) {
    instance.clientUseCaseFactory = clientUseCaseFactory;
  }

  public static void injectPreviewController(BootActivity instance, IPreviewController previewController) {
    instance.previewController = previewController;
  }

  public static void injectCrashHandler(BootActivity instance, CrashHandler crashHandler) {
    instance.crashHandler = crashHandler;
  }

  public static void injectToolBox(BootActivity instance, ToolBox toolBox) {
    instance.toolBox = toolBox;
  }

  public static void injectMemoryWatchdog(BootActivity instance, MemoryWatchdog memoryWatchdog) {
    instance.memoryWatchdog = memoryWatchdog;
  }

  public static void injectSnackBarHelper(BootActivity instance, SnackBarHelper snackBarHelper) {
    instance.snackBarHelper = snackBarHelper;
  }

  public static void injectUserInteractionInterceptor(BootActivity instance, UserInteractionInterceptor userInteractionInterceptor) {
    instance.userInteractionInterceptor = userInteractionInterceptor;
  }

  public static void injectScreenshotProvider(BootActivity instance, ScreenshotProvider screenshotProvider) {
    instance.screenshotProvider = screenshotProvider;
  }

  public static void injectDeviceManager(BootActivity instance, DeviceManager deviceManager) {
    instance.deviceManager = deviceManager;
  }

  public static void injectFileFactory(BootActivity instance, FileFactory fileFactory) {
    instance.fileFactory = fileFactory;
  }

  public static void injectGson(BootActivity instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectCrashStatReader(BootActivity instance, CrashStatReader crashStatReader) {
    instance.crashStatReader = crashStatReader;
  }
}
