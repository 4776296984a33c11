/*
 * Writes thirty-five dependency fields of a VelnonorBackendService that has already been built,
 * using suppliers held by one injector object. create or the constructor stores one Provider per
 * field. Later, injectMembers calls get() on each Provider in a fixed order and passes the result
 * to a matching static inject method, which does the single field assignment. The static methods
 * can also be called on their own to set one field from a value already in hand, with no Provider
 * involved. The only state is the final Provider fields, so one injector can fill any number of
 * service instances, and each call draws new values from the suppliers.
 */
package com.mivonia.velnonor.client.backendprocess;

import com.google.gson.Gson;
import com.mivonia.utils.schedule.scheduler.Scheduler;
import com.mivonia.velnonor.client.backendprocess.advancedconfiguration.AdvancedConfigurationHandler;
import com.mivonia.velnonor.client.backendprocess.common.networking.NetworkApiProvider;
import com.mivonia.velnonor.client.backendprocess.common.networking.UserAgentProvider;
import com.mivonia.velnonor.client.backendprocess.deviceapi.DeviceManager;
import com.mivonia.velnonor.client.backendprocess.features.cache.state.CacheStateWatcher;
import com.mivonia.velnonor.client.backendprocess.features.cache.util.resource.CacheResourceFileHandler;
import com.mivonia.velnonor.client.backendprocess.features.lock.LockManagerHolder;
import com.mivonia.velnonor.client.backendprocess.features.lock.WebViewReplaceManagerHolder;
import com.mivonia.velnonor.client.backendprocess.features.monitor.UserInactivityMonitor;
import com.mivonia.velnonor.client.backendprocess.features.schedule.TimeParser;
import com.mivonia.velnonor.client.backendprocess.features.sensor.ISensorManager;
import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.mqtt.status.MqttDeviceStatusHandler;
import com.mivonia.velnonor.client.backendprocess.features.state.StateSyncHandler;
import com.mivonia.velnonor.client.backendprocess.features.statistics.StatisticsController;
import com.mivonia.velnonor.client.backendprocess.features.statistics.sampling.FpsSampler;
import com.mivonia.velnonor.client.backendprocess.features.update.UpdateControllerHolder;
import com.mivonia.velnonor.client.backendprocess.features.workinghours.WorkingHoursHandler;
import com.mivonia.velnonor.client.backendprocess.ipc.VelnonorServiceCommunicator;
import com.mivonia.velnonor.client.backendprocess.networkcall.CallFactory;
import com.mivonia.velnonor.client.backendprocess.usecase.BackendUseCaseFactory;
import com.mivonia.velnonor.client.backendprocess.websocket.WebSocketConnection;
import com.mivonia.velnonor.client.backendprocess.websocket.WebSocketMessageProcessor;
import com.mivonia.velnonor.client.common.appsate.signage.BackendAppStateHandler;
import com.mivonia.velnonor.client.common.crashlytics.CrashHandler;
import com.mivonia.velnonor.client.common.license.LicenseHandler;
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences;

import info.velnonor.sync.TimeSyncController;
import info.velnonor.usb.UsbDeviceEventReceiver;
import info.velnonor.utils.connectivity.ConnectivityMonitor;
import info.velnonor.wb_tools.ToolBox;

import kotlinx.coroutines.CoroutineScope;

import javax.inject.Provider;
import dagger.MembersInjector;

/**
 * Fills the dependency fields of a VelnonorBackendService that already exists, rather than
 * passing them through its constructor. It is in the same package as the service, so every field
 * it writes there must be at least package-private; making one private stops the matching inject
 * method from compiling.
 */
public final class VelnonorBackendService_MembersInjector implements MembersInjector<VelnonorBackendService> {
  /**
   * Each field holds a Provider, not the dependency itself, so nothing is obtained until
   * injectMembers runs. Whether a supplier returns a shared object or a new one on every get() is
   * decided by the supplier, not here.
   */
  private final Provider<VelnonorServiceCommunicator> velnonorServiceCommunicatorProvider;

  /**
   * Like the first field, this one is set once in the constructor and never reassigned. There is
   * no setter, so swapping a supplier means building a new injector.
   */
  private final Provider<VelnonorPreferences> velnonorPreferencesProvider;

  private final Provider<WebSocketConnection> webSocketConnectionProvider;

  private final Provider<ToolBox> toolboxProvider;

  private final Provider<Scheduler> schedulerProvider;

  private final Provider<CallFactory> callFactoryProvider;

  private final Provider<ConnectivityMonitor> connectivityMonitorProvider;

  private final Provider<TimeSyncController> timeSyncControllerProvider;

  private final Provider<StatisticsController> statisticsControllerProvider;

  private final Provider<LockManagerHolder> lockManagerHolderProvider;

  private final Provider<UsbDeviceEventReceiver> usbDeviceEventReceiverProvider;

  private final Provider<ISensorManager> sensorManagerProvider;

  /**
   * ProcessWatcher is used without an import and is not a java.lang type, so it resolves to a type
   * in this same package. The same holds for NetworkWatcher further down.
   */
  private final Provider<ProcessWatcher> processWatcherProvider;

  private final Provider<FpsSampler> fpsSamplerProvider;

  private final Provider<WorkingHoursHandler> workingHoursHandlerProvider;

  private final Provider<CacheStateWatcher> cacheStateWatcherProvider;

  private final Provider<UpdateControllerHolder> updateControllerHolderProvider;

  private final Provider<CrashHandler> crashHandlerProvider;

  private final Provider<LicenseHandler> licenseHandlerProvider;

  private final Provider<NetworkApiProvider> networkApiProvider;

  /**
   * The service receives whatever CoroutineScope the supplier returns. This class only passes it
   * along and never starts or cancels work on it.
   */
  private final Provider<CoroutineScope> coroutineScopeProvider;

  private final Provider<BackendAppStateHandler> backendAppStateHandlerProvider;

  private final Provider<UserInactivityMonitor> userInactivityMonitorProvider;

  private final Provider<UserAgentProvider> userAgentProvider;

  private final Provider<DeviceManager> deviceManagerProvider;

  private final Provider<BackendUseCaseFactory> backendUseCaseFactoryProvider;

  private final Provider<WebSocketMessageProcessor> webSocketMessageProcessorProvider;

  private final Provider<TimeParser> timeParserProvider;

  private final Provider<CacheResourceFileHandler> cacheResourceFileHandlerProvider;

  private final Provider<NetworkWatcher> networkWatcherProvider;

  private final Provider<WebViewReplaceManagerHolder> webViewReplaceManagerHolderProvider;

  /**
   * Gson is the public JSON library. The service gets the instance the supplier returns,
   * configured however the supplier built it.
   */
  private final Provider<Gson> gsonProvider;

  private final Provider<AdvancedConfigurationHandler> advancedConfigurationHandlerProvider;

  private final Provider<MqttDeviceStatusHandler> mqttDeviceStatusHandlerProvider;

  /**
   * This is the last of the thirty-five fields. The field order here matches the constructor
   * parameters, the create parameters, the static inject methods and the call sequence in
   * injectMembers.
   */
  private final Provider<StateSyncHandler> stateSyncHandlerProvider;

  /**
   * Takes the suppliers by position and only stores them. No get() is called here, so building the
   * injector never creates any dependency. Each parameter has a distinct type argument, so passing
   * two suppliers in swapped positions fails to compile rather than injecting the wrong object. A
   * null argument is stored without a check and fails only later, with a NullPointerException when
   * injectMembers reaches that field's get().
   */
  public VelnonorBackendService_MembersInjector(
      Provider<VelnonorServiceCommunicator> velnonorServiceCommunicatorProvider,
      Provider<VelnonorPreferences> velnonorPreferencesProvider,
      Provider<WebSocketConnection> webSocketConnectionProvider,
      Provider<ToolBox> toolboxProvider, Provider<Scheduler> schedulerProvider,
      Provider<CallFactory> callFactoryProvider,
      Provider<ConnectivityMonitor> connectivityMonitorProvider,
      Provider<TimeSyncController> timeSyncControllerProvider,
      Provider<StatisticsController> statisticsControllerProvider,
      Provider<LockManagerHolder> lockManagerHolderProvider,
      Provider<UsbDeviceEventReceiver> usbDeviceEventReceiverProvider,
      Provider<ISensorManager> sensorManagerProvider,
      Provider<ProcessWatcher> processWatcherProvider, Provider<FpsSampler> fpsSamplerProvider,
      Provider<WorkingHoursHandler> workingHoursHandlerProvider,
      Provider<CacheStateWatcher> cacheStateWatcherProvider,
      Provider<UpdateControllerHolder> updateControllerHolderProvider,
      Provider<CrashHandler> crashHandlerProvider, Provider<LicenseHandler> licenseHandlerProvider,
      Provider<NetworkApiProvider> networkApiProvider,
      Provider<CoroutineScope> coroutineScopeProvider,
      Provider<BackendAppStateHandler> backendAppStateHandlerProvider,
      Provider<UserInactivityMonitor> userInactivityMonitorProvider,
      Provider<UserAgentProvider> userAgentProvider,
      Provider<DeviceManager> deviceManagerProvider,
      Provider<BackendUseCaseFactory> backendUseCaseFactoryProvider,
      Provider<WebSocketMessageProcessor> webSocketMessageProcessorProvider,
      Provider<TimeParser> timeParserProvider,
      Provider<CacheResourceFileHandler> cacheResourceFileHandlerProvider,
      Provider<NetworkWatcher> networkWatcherProvider,
      Provider<WebViewReplaceManagerHolder> webViewReplaceManagerHolderProvider,
      Provider<Gson> gsonProvider,
      Provider<AdvancedConfigurationHandler> advancedConfigurationHandlerProvider,
      Provider<MqttDeviceStatusHandler> mqttDeviceStatusHandlerProvider,
      Provider<StateSyncHandler> stateSyncHandlerProvider) {
    // Every parameter has the same name as its field, so this. is what makes each left side the
    // field. Without it the line would assign the parameter to itself and leave the final field
    // unset, which does not compile. The assignments are independent, so their order has no
    // effect.
    this.velnonorServiceCommunicatorProvider = velnonorServiceCommunicatorProvider;
    this.velnonorPreferencesProvider = velnonorPreferencesProvider;
    this.webSocketConnectionProvider = webSocketConnectionProvider;
    this.toolboxProvider = toolboxProvider;
    this.schedulerProvider = schedulerProvider;
    this.callFactoryProvider = callFactoryProvider;
    this.connectivityMonitorProvider = connectivityMonitorProvider;
    this.timeSyncControllerProvider = timeSyncControllerProvider;
    this.statisticsControllerProvider = statisticsControllerProvider;
    this.lockManagerHolderProvider = lockManagerHolderProvider;
    this.usbDeviceEventReceiverProvider = usbDeviceEventReceiverProvider;
    this.sensorManagerProvider = sensorManagerProvider;
    this.processWatcherProvider = processWatcherProvider;
    this.fpsSamplerProvider = fpsSamplerProvider;
    this.workingHoursHandlerProvider = workingHoursHandlerProvider;
    this.cacheStateWatcherProvider = cacheStateWatcherProvider;
    this.updateControllerHolderProvider = updateControllerHolderProvider;
    this.crashHandlerProvider = crashHandlerProvider;
    this.licenseHandlerProvider = licenseHandlerProvider;
    // The field is named after the type it supplies, not with a second Provider suffix. It still
    // holds a Provider, and only its get() result reaches the service.
    this.networkApiProvider = networkApiProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.backendAppStateHandlerProvider = backendAppStateHandlerProvider;
    this.userInactivityMonitorProvider = userInactivityMonitorProvider;
    this.userAgentProvider = userAgentProvider;
    this.deviceManagerProvider = deviceManagerProvider;
    this.backendUseCaseFactoryProvider = backendUseCaseFactoryProvider;
    this.webSocketMessageProcessorProvider = webSocketMessageProcessorProvider;
    this.timeParserProvider = timeParserProvider;
    this.cacheResourceFileHandlerProvider = cacheResourceFileHandlerProvider;
    this.networkWatcherProvider = networkWatcherProvider;
    this.webViewReplaceManagerHolderProvider = webViewReplaceManagerHolderProvider;
    this.gsonProvider = gsonProvider;
    this.advancedConfigurationHandlerProvider = advancedConfigurationHandlerProvider;
    this.mqttDeviceStatusHandlerProvider = mqttDeviceStatusHandlerProvider;
    this.stateSyncHandlerProvider = stateSyncHandlerProvider;
  }

  /**
   * Static factory that forwards its arguments, in the same order, to the constructor and returns
   * the new object typed as MembersInjector, so callers depend only on the interface. It adds no
   * caching: every call returns a new injector.
   */
  public static MembersInjector<VelnonorBackendService> create(
      Provider<VelnonorServiceCommunicator> velnonorServiceCommunicatorProvider,
      Provider<VelnonorPreferences> velnonorPreferencesProvider,
      Provider<WebSocketConnection> webSocketConnectionProvider,
      Provider<ToolBox> toolboxProvider, Provider<Scheduler> schedulerProvider,
      Provider<CallFactory> callFactoryProvider,
      Provider<ConnectivityMonitor> connectivityMonitorProvider,
      Provider<TimeSyncController> timeSyncControllerProvider,
      Provider<StatisticsController> statisticsControllerProvider,
      Provider<LockManagerHolder> lockManagerHolderProvider,
      Provider<UsbDeviceEventReceiver> usbDeviceEventReceiverProvider,
      Provider<ISensorManager> sensorManagerProvider,
      Provider<ProcessWatcher> processWatcherProvider, Provider<FpsSampler> fpsSamplerProvider,
      Provider<WorkingHoursHandler> workingHoursHandlerProvider,
      Provider<CacheStateWatcher> cacheStateWatcherProvider,
      Provider<UpdateControllerHolder> updateControllerHolderProvider,
      Provider<CrashHandler> crashHandlerProvider, Provider<LicenseHandler> licenseHandlerProvider,
      Provider<NetworkApiProvider> networkApiProvider,
      Provider<CoroutineScope> coroutineScopeProvider,
      Provider<BackendAppStateHandler> backendAppStateHandlerProvider,
      Provider<UserInactivityMonitor> userInactivityMonitorProvider,
      Provider<UserAgentProvider> userAgentProvider, Provider<DeviceManager> deviceManagerProvider,
      Provider<BackendUseCaseFactory> backendUseCaseFactoryProvider,
      Provider<WebSocketMessageProcessor> webSocketMessageProcessorProvider,
      Provider<TimeParser> timeParserProvider,
      Provider<CacheResourceFileHandler> cacheResourceFileHandlerProvider,
      Provider<NetworkWatcher> networkWatcherProvider,
      Provider<WebViewReplaceManagerHolder> webViewReplaceManagerHolderProvider,
      Provider<Gson> gsonProvider,
      Provider<AdvancedConfigurationHandler> advancedConfigurationHandlerProvider,
      Provider<MqttDeviceStatusHandler> mqttDeviceStatusHandlerProvider,
      Provider<StateSyncHandler> stateSyncHandlerProvider) {
    // Adding a dependency means adding a field, a constructor parameter, a parameter here, a
    // static inject method and a line in injectMembers. This call is where all thirty-five
    // suppliers are handed over.
    return new VelnonorBackendService_MembersInjector(velnonorServiceCommunicatorProvider, velnonorPreferencesProvider, webSocketConnectionProvider, toolboxProvider, schedulerProvider, callFactoryProvider, connectivityMonitorProvider, timeSyncControllerProvider, statisticsControllerProvider, lockManagerHolderProvider, usbDeviceEventReceiverProvider, sensorManagerProvider, processWatcherProvider, fpsSamplerProvider, workingHoursHandlerProvider, cacheStateWatcherProvider, updateControllerHolderProvider, crashHandlerProvider, licenseHandlerProvider, networkApiProvider, coroutineScopeProvider, backendAppStateHandlerProvider, userInactivityMonitorProvider, userAgentProvider, deviceManagerProvider, backendUseCaseFactoryProvider, webSocketMessageProcessorProvider, timeParserProvider, cacheResourceFileHandlerProvider, networkWatcherProvider, webViewReplaceManagerHolderProvider, gsonProvider, advancedConfigurationHandlerProvider, mqttDeviceStatusHandlerProvider, stateSyncHandlerProvider);
  }

  /**
   * Writes the value as given, with no null check and no guard against overwriting, so a second
   * call replaces the previous object. Because it is public and static, code that already holds a
   * service and a VelnonorServiceCommunicator can set just this field without building the
   * injector.
   */
  public static void injectVelnonorServiceCommunicator(VelnonorBackendService instance,
      VelnonorServiceCommunicator velnonorServiceCommunicator) {
    instance.velnonorServiceCommunicator = velnonorServiceCommunicator;
  }

  /**
   * Only this one field of the instance is touched; every other field keeps its current value.
   */
  public static void injectVelnonorPreferences(VelnonorBackendService instance,
      VelnonorPreferences velnonorPreferences) {
    instance.velnonorPreferences = velnonorPreferences;
  }

  public static void injectWebSocketConnection(VelnonorBackendService instance,
      WebSocketConnection webSocketConnection) {
    instance.webSocketConnection = webSocketConnection;
  }

  public static void injectToolbox(VelnonorBackendService instance, ToolBox toolbox) {
    instance.toolbox = toolbox;
  }

  /**
   * Returns nothing and changes the instance in place, so the effect is visible only through the
   * service's field.
   */
  public static void injectScheduler(VelnonorBackendService instance, Scheduler scheduler) {
    instance.scheduler = scheduler;
  }

  public static void injectCallFactory(VelnonorBackendService instance, CallFactory callFactory) {
    instance.callFactory = callFactory;
  }

  public static void injectConnectivityMonitor(VelnonorBackendService instance,
      ConnectivityMonitor connectivityMonitor) {
    instance.connectivityMonitor = connectivityMonitor;
  }

  public static void injectTimeSyncController(VelnonorBackendService instance,
      TimeSyncController timeSyncController) {
    instance.timeSyncController = timeSyncController;
  }

  public static void injectStatisticsController(VelnonorBackendService instance,
      StatisticsController statisticsController) {
    instance.statisticsController = statisticsController;
  }

  public static void injectLockManagerHolder(VelnonorBackendService instance,
      LockManagerHolder lockManagerHolder) {
    instance.lockManagerHolder = lockManagerHolder;
  }

  public static void injectUsbDeviceEventReceiver(VelnonorBackendService instance,
      UsbDeviceEventReceiver usbDeviceEventReceiver) {
    instance.usbDeviceEventReceiver = usbDeviceEventReceiver;
  }

  /**
   * The parameter is the interface type ISensorManager, so whichever implementation the supplier
   * returns is accepted and stored in the field unchanged.
   */
  public static void injectSensorManager(VelnonorBackendService instance,
      ISensorManager sensorManager) {
    instance.sensorManager = sensorManager;
  }

  public static void injectProcessWatcher(VelnonorBackendService instance,
      ProcessWatcher processWatcher) {
    instance.processWatcher = processWatcher;
  }

  public static void injectFpsSampler(VelnonorBackendService instance, FpsSampler fpsSampler) {
    instance.fpsSampler = fpsSampler;
  }

  public static void injectWorkingHoursHandler(VelnonorBackendService instance,
      WorkingHoursHandler workingHoursHandler) {
    instance.workingHoursHandler = workingHoursHandler;
  }

  public static void injectCacheStateWatcher(VelnonorBackendService instance,
      CacheStateWatcher cacheStateWatcher) {
    instance.cacheStateWatcher = cacheStateWatcher;
  }

  public static void injectUpdateControllerHolder(VelnonorBackendService instance,
      UpdateControllerHolder updateControllerHolder) {
    instance.updateControllerHolder = updateControllerHolder;
  }

  public static void injectCrashHandler(VelnonorBackendService instance,
      CrashHandler crashHandler) {
    instance.crashHandler = crashHandler;
  }

  public static void injectLicenseHandler(VelnonorBackendService instance,
      LicenseHandler licenseHandler) {
    instance.licenseHandler = licenseHandler;
  }

  /**
   * Unlike the Provider field used in injectMembers, the service's networkApiProvider field holds
   * a NetworkApiProvider object directly. That object is what this parameter carries.
   */
  public static void injectNetworkApiProvider(VelnonorBackendService instance,
      NetworkApiProvider networkApiProvider) {
    instance.networkApiProvider = networkApiProvider;
  }

  /**
   * The scope is stored by reference. Its lifecycle is handled outside this class, which neither
   * creates nor cancels it.
   */
  public static void injectCoroutineScope(VelnonorBackendService instance,
      CoroutineScope coroutineScope) {
    instance.coroutineScope = coroutineScope;
  }

  public static void injectBackendAppStateHandler(VelnonorBackendService instance,
      BackendAppStateHandler backendAppStateHandler) {
    instance.backendAppStateHandler = backendAppStateHandler;
  }

  public static void injectUserInactivityMonitor(VelnonorBackendService instance,
      UserInactivityMonitor userInactivityMonitor) {
    instance.userInactivityMonitor = userInactivityMonitor;
  }

  public static void injectUserAgentProvider(VelnonorBackendService instance,
      UserAgentProvider userAgentProvider) {
    instance.userAgentProvider = userAgentProvider;
  }

  public static void injectDeviceManager(VelnonorBackendService instance,
      DeviceManager deviceManager) {
    instance.deviceManager = deviceManager;
  }

  public static void injectBackendUseCaseFactory(VelnonorBackendService instance,
      BackendUseCaseFactory backendUseCaseFactory) {
    instance.backendUseCaseFactory = backendUseCaseFactory;
  }

  public static void injectWebSocketMessageProcessor(VelnonorBackendService instance,
      WebSocketMessageProcessor webSocketMessageProcessor) {
    instance.webSocketMessageProcessor = webSocketMessageProcessor;
  }

  public static void injectTimeParser(VelnonorBackendService instance, TimeParser timeParser) {
    instance.timeParser = timeParser;
  }

  public static void injectCacheResourceFileHandler(VelnonorBackendService instance,
      CacheResourceFileHandler cacheResourceFileHandler) {
    instance.cacheResourceFileHandler = cacheResourceFileHandler;
  }

  public static void injectNetworkWatcher(VelnonorBackendService instance,
      NetworkWatcher networkWatcher) {
    instance.networkWatcher = networkWatcher;
  }

  public static void injectWebViewReplaceManagerHolder(VelnonorBackendService instance,
      WebViewReplaceManagerHolder webViewReplaceManagerHolder) {
    instance.webViewReplaceManagerHolder = webViewReplaceManagerHolder;
  }

  /**
   * Stores one Gson instance. Whether other classes get the same instance depends on how the
   * supplier behind gsonProvider produces it.
   */
  public static void injectGson(VelnonorBackendService instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectAdvancedConfigurationHandler(VelnonorBackendService instance,
      AdvancedConfigurationHandler advancedConfigurationHandler) {
    instance.advancedConfigurationHandler = advancedConfigurationHandler;
  }

  public static void injectMqttDeviceStatusHandler(VelnonorBackendService instance,
      MqttDeviceStatusHandler mqttDeviceStatusHandler) {
    instance.mqttDeviceStatusHandler = mqttDeviceStatusHandler;
  }

  public static void injectStateSyncHandler(VelnonorBackendService instance,
      StateSyncHandler stateSyncHandler) {
    // This is the last setter. injectMembers calls it last, so by the time this field is set,
    // every other field has already been written in that call.
    instance.stateSyncHandler = stateSyncHandler;
  }

  /**
   * Fills every field of the given service in one pass, in declaration order. Each line calls
   * get() on one supplier and passes the result straight to the matching static inject method.
   * Calling it twice on the same instance replaces every field with new get() results. If the
   * instance is null, the first get() still runs, and the NullPointerException comes at the first
   * field assignment.
   */
  @Override
  public void injectMembers(VelnonorBackendService instance) {
    // Suppliers are asked in this exact top-to-bottom order, so any side effect of a get(), such
    // as building an object, happens before those of the lines below. Reordering these lines
    // reorders those effects.
    injectVelnonorServiceCommunicator(instance, velnonorServiceCommunicatorProvider.get());
    injectVelnonorPreferences(instance, velnonorPreferencesProvider.get());
    injectWebSocketConnection(instance, webSocketConnectionProvider.get());
    injectToolbox(instance, toolboxProvider.get());
    injectScheduler(instance, schedulerProvider.get());
    injectCallFactory(instance, callFactoryProvider.get());
    injectConnectivityMonitor(instance, connectivityMonitorProvider.get());
    injectTimeSyncController(instance, timeSyncControllerProvider.get());
    injectStatisticsController(instance, statisticsControllerProvider.get());
    injectLockManagerHolder(instance, lockManagerHolderProvider.get());
    injectUsbDeviceEventReceiver(instance, usbDeviceEventReceiverProvider.get());
    injectSensorManager(instance, sensorManagerProvider.get());
    // Each get() result is passed straight on and never kept in this class, so the injector holds
    // no reference to any dependency after the call.
    injectProcessWatcher(instance, processWatcherProvider.get());
    injectFpsSampler(instance, fpsSamplerProvider.get());
    injectWorkingHoursHandler(instance, workingHoursHandlerProvider.get());
    injectCacheStateWatcher(instance, cacheStateWatcherProvider.get());
    injectUpdateControllerHolder(instance, updateControllerHolderProvider.get());
    // There is no try/catch. If this or any later get() throws, the fields set by the lines above
    // stay written, later fields keep whatever they held, and the exception reaches the caller
    // with the service only partly filled.
    injectCrashHandler(instance, crashHandlerProvider.get());
    injectLicenseHandler(instance, licenseHandlerProvider.get());
    // Here networkApiProvider is this class's Provider field, not the service's field of the same
    // name. get() yields the NetworkApiProvider that is stored into the service.
    injectNetworkApiProvider(instance, networkApiProvider.get());
    // A null returned by get() is not rejected; it is written into the field like any other value.
    injectCoroutineScope(instance, coroutineScopeProvider.get());
    injectBackendAppStateHandler(instance, backendAppStateHandlerProvider.get());
    injectUserInactivityMonitor(instance, userInactivityMonitorProvider.get());
    // As with networkApiProvider, userAgentProvider is the Provider field named after the type it
    // supplies. Its get() result is what the service receives.
    injectUserAgentProvider(instance, userAgentProvider.get());
    injectDeviceManager(instance, deviceManagerProvider.get());
    injectBackendUseCaseFactory(instance, backendUseCaseFactoryProvider.get());
    injectWebSocketMessageProcessor(instance, webSocketMessageProcessorProvider.get());
    injectTimeParser(instance, timeParserProvider.get());
    injectCacheResourceFileHandler(instance, cacheResourceFileHandlerProvider.get());
    // NetworkWatcher comes from the same package as the service. Its supplier is asked only at
    // this point in the sequence, after the suppliers listed above.
    injectNetworkWatcher(instance, networkWatcherProvider.get());
    injectWebViewReplaceManagerHolder(instance, webViewReplaceManagerHolderProvider.get());
    injectGson(instance, gsonProvider.get());
    injectAdvancedConfigurationHandler(instance, advancedConfigurationHandlerProvider.get());
    injectMqttDeviceStatusHandler(instance, mqttDeviceStatusHandlerProvider.get());
    // Once this line returns, each of the thirty-five fields has been written exactly once in this
    // call. Any read of them that runs before injectMembers finishes would see their earlier
    // values.
    injectStateSyncHandler(instance, stateSyncHandlerProvider.get());
  }
}
