/*
 * Builds and wires the app's object graph as four linked components: a root component for the
 * whole application, a child for one backend service, a child for one activity, and a presentation
 * component made from an activity component. Each component fills its provider fields in its
 * constructor through ordered initialize methods, because later assignments read fields that
 * earlier ones set. DoubleCheck-wrapped providers build their object on the first get() and return
 * that object afterwards for the life of the owning component, while bare factories build a new
 * object on every get(). Child components keep a reference to their parent and read its provider
 * fields directly, so root-level objects such as preferences, tool box and device manager are
 * shared by every service, activity and presentation component. The inject methods then push
 * values into targets through MembersInjector calls, pulling from the providers at call time.
 */
package com.mivonia.velnonor.client.common.di;

import android.app.Application;

import com.mivonia.utils.schedule.scheduler.Scheduler;
import com.mivonia.velnonor.client.VelnonorApplication;
import com.mivonia.velnonor.client.VelnonorApplication_MembersInjector;
import com.mivonia.velnonor.client.backendprocess.BackendScheduledTaskFactory_Factory;
import com.mivonia.velnonor.client.backendprocess.NetworkWatcher;
import com.mivonia.velnonor.client.backendprocess.ProcessWatcher;
import com.mivonia.velnonor.client.backendprocess.ProcessWatcher_Factory;
import com.mivonia.velnonor.client.backendprocess.VelnonorBackendService;
import com.mivonia.velnonor.client.backendprocess.VelnonorBackendService_MembersInjector;
import com.mivonia.velnonor.client.backendprocess.advancedconfiguration.AdvancedConfigurationHandler;
import com.mivonia.velnonor.client.backendprocess.advancedconfiguration.AdvancedConfigurationHandler_Factory;
import com.mivonia.velnonor.client.backendprocess.advancedconfiguration.executor.AdvancedConfigurationExecutorFactory_Factory;
import com.mivonia.velnonor.client.backendprocess.clientaction.ClientActionParser_Factory;
import com.mivonia.velnonor.client.backendprocess.common.BaseService;
import com.mivonia.velnonor.client.backendprocess.common.FileFactory;
import com.mivonia.velnonor.client.backendprocess.common.di.ServiceComponent;
import com.mivonia.velnonor.client.backendprocess.common.di.ServiceModule_Companion_BackendScopeFactory;
import com.mivonia.velnonor.client.backendprocess.common.di.ServiceModule_Companion_NetworkApiProviderFactory;
import com.mivonia.velnonor.client.backendprocess.common.di.ServiceModule_Companion_NetworkCoreFactory;
import com.mivonia.velnonor.client.backendprocess.common.di.ServiceModule_Companion_NetworkResponseAdapterFactoryFactory;
import com.mivonia.velnonor.client.backendprocess.common.di.ServiceModule_Companion_ProvideAdvancedConfigurationFactoryFactory;
import com.mivonia.velnonor.client.backendprocess.common.di.ServiceModule_Companion_ProvideSchedulerFactory;
import com.mivonia.velnonor.client.backendprocess.common.di.ServiceModule_Companion_ProvideSensorManagerFactory;
import com.mivonia.velnonor.client.backendprocess.common.di.ServiceModule_Companion_ProvideStatisticsDatabaseProviderFactory;
import com.mivonia.velnonor.client.backendprocess.common.di.ServiceModule_Companion_ProvideT10H2LedControlFactory;
import com.mivonia.velnonor.client.backendprocess.common.di.ServiceModule_Companion_TaskFactoryFactory;
import com.mivonia.velnonor.client.backendprocess.common.di.ServiceModule_Companion_TimeoutWatcherFactory;
import com.mivonia.velnonor.client.backendprocess.common.di.ServiceModule_Companion_UsbDeviceEventReceiverFactory;
import com.mivonia.velnonor.client.backendprocess.common.di.ServiceModule_Companion_UsbDeviceProviderFactory;
import com.mivonia.velnonor.client.backendprocess.common.di.ServiceModule_Companion_UserCommandFactoryFactory;
import com.mivonia.velnonor.client.backendprocess.common.di.ServiceModule_Companion_UserInactivityMonitorFactory;
import com.mivonia.velnonor.client.backendprocess.common.di.ServiceModule_Companion_VelnonorBackendServiceConfigurationFactory;
import com.mivonia.velnonor.client.backendprocess.common.di.ServiceModule_Companion_VelnonorServiceCommunicatorFactory;
import com.mivonia.velnonor.client.backendprocess.common.di.ServiceModule_Companion_VelnonorServiceInterfaceImpFactory;
import com.mivonia.velnonor.client.backendprocess.common.di.ServiceModule_Companion_WebSocketCommandFactoryFactory;
import com.mivonia.velnonor.client.backendprocess.common.di.ServiceModule_Companion_WebSocketCommandParserFactory;
import com.mivonia.velnonor.client.backendprocess.common.di.UpdateModule;
import com.mivonia.velnonor.client.backendprocess.common.di.UpdateModule_UpdateControllerHolderFactory;
import com.mivonia.velnonor.client.backendprocess.common.di.UpdateModule_UpdateUseCaseFactoryFactory;
import com.mivonia.velnonor.client.backendprocess.common.networking.NetworkApiProvider;
import com.mivonia.velnonor.client.backendprocess.common.networking.UserAgentProvider;
import com.mivonia.velnonor.client.backendprocess.common.networking.UserAgentProvider_Factory;
import com.mivonia.velnonor.client.backendprocess.deviceapi.DeviceManager;
import com.mivonia.velnonor.client.backendprocess.deviceapi.DeviceManagerImpl_Factory;
import com.mivonia.velnonor.client.backendprocess.deviceapi.base.DeviceInfoCollector_Factory;
import com.mivonia.velnonor.client.backendprocess.deviceapi.base.ScreenshotProvider;
import com.mivonia.velnonor.client.backendprocess.deviceapi.base.ScreenshotProvider_Factory;
import com.mivonia.velnonor.client.backendprocess.deviceapi.philips.PhilipsController;
import com.mivonia.velnonor.client.backendprocess.deviceapi.philips.PhilipsController_Factory;
import com.mivonia.velnonor.client.backendprocess.deviceapi.philips.intent.IntentActionProvider;
import com.mivonia.velnonor.client.backendprocess.deviceapi.philips.socket.PhilipsSocketHandler;
import com.mivonia.velnonor.client.backendprocess.deviceapi.philips.socket.PhilipsSocketHandler_Factory;
import com.mivonia.velnonor.client.backendprocess.deviceapi.philips.socket.SocketActionProvider;
import com.mivonia.velnonor.client.backendprocess.deviceapi.philips.socket.SocketActionProvider_Factory;
import com.mivonia.velnonor.client.backendprocess.deviceapi.qbic.QbicController;
import com.mivonia.velnonor.client.backendprocess.features.cache.Cache;
import com.mivonia.velnonor.client.backendprocess.features.cache.datasource.api.RetrofitApiDataSource_Factory;
import com.mivonia.velnonor.client.backendprocess.features.cache.datasource.database.RoomDatabaseDataSource_Factory;
import com.mivonia.velnonor.client.backendprocess.features.cache.datasource.storage.InternalStorageDataSource_Factory;
import com.mivonia.velnonor.client.backendprocess.features.cache.di.CacheModule_Companion_ProvideCacheFactory;
import com.mivonia.velnonor.client.backendprocess.features.cache.di.CacheModule_Companion_ProvideCacheRepositoryFactory;
import com.mivonia.velnonor.client.backendprocess.features.cache.di.CacheModule_Companion_ProvidesCacheDatabaseFactory;
import com.mivonia.velnonor.client.backendprocess.features.cache.di.CacheModule_Companion_ProvidesRetrofitFactory;
import com.mivonia.velnonor.client.backendprocess.features.cache.state.CacheStateWatcher;
import com.mivonia.velnonor.client.backendprocess.features.cache.util.resource.CacheResourceFileHandler;
import com.mivonia.velnonor.client.backendprocess.features.cache.util.resource.CacheResourceFileHandler_Factory;
import com.mivonia.velnonor.client.backendprocess.features.cache.util.resource.CacheResourcesParser_Factory;
import com.mivonia.velnonor.client.backendprocess.features.cache.util.validate.ResourceValidator_Factory;
import com.mivonia.velnonor.client.backendprocess.features.lock.LockManagerHolder;
import com.mivonia.velnonor.client.backendprocess.features.lock.LockManagerHolder_Factory;
import com.mivonia.velnonor.client.backendprocess.features.lock.WebViewReplaceManagerHolder;
import com.mivonia.velnonor.client.backendprocess.features.lock.WebViewReplaceManagerHolder_Factory;
import com.mivonia.velnonor.client.backendprocess.features.lock.step.LockStepFactory_Factory;
import com.mivonia.velnonor.client.backendprocess.features.lock.step.LockStepProvider_Factory;
import com.mivonia.velnonor.client.backendprocess.features.lock.step.StepMachineManager_Factory;
import com.mivonia.velnonor.client.backendprocess.features.log.LogComponent_Factory;
import com.mivonia.velnonor.client.backendprocess.features.monitor.UserInactivityMonitor;
import com.mivonia.velnonor.client.backendprocess.features.schedule.TimeParser;
import com.mivonia.velnonor.client.backendprocess.features.schedule.TimeParser_Factory;
import com.mivonia.velnonor.client.backendprocess.features.sensor.ISensorManager;
import com.mivonia.velnonor.client.backendprocess.features.sensor.SensorControllerFactory_Factory;
import com.mivonia.velnonor.client.backendprocess.features.sensor.configuration.SensorConfigProvider_Factory;
import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.gpio.Gpio_Factory;
import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.led.executor.LedCommandExecutorProvider_Factory;
import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.led.legacy.LedControlProcessorFactory_Factory;
import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.led.legacy.LedEventParser_Factory;
import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.mqtt.status.MqttDeviceStatusHandler;
import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.mqtt.status.MqttDeviceStatusHandler_Factory;
import com.mivonia.velnonor.client.backendprocess.features.sensor.read.SerialReaderFactory_Factory;
import com.mivonia.velnonor.client.backendprocess.features.sensor.report.AiCameraReportHandler_Factory;
import com.mivonia.velnonor.client.backendprocess.features.state.StateChangeEventPublisher_Factory;
import com.mivonia.velnonor.client.backendprocess.features.state.StateSyncHandler;
import com.mivonia.velnonor.client.backendprocess.features.state.StateSyncHandler_Factory;
import com.mivonia.velnonor.client.backendprocess.features.statistics.StatisticsCollectionHandler_Factory;
import com.mivonia.velnonor.client.backendprocess.features.statistics.StatisticsController;
import com.mivonia.velnonor.client.backendprocess.features.statistics.StatisticsController_Factory;
import com.mivonia.velnonor.client.backendprocess.features.statistics.StatisticsUploadHandler_Factory;
import com.mivonia.velnonor.client.backendprocess.features.statistics.db.StatisticsDaoWrapper_Factory;
import com.mivonia.velnonor.client.backendprocess.features.statistics.sampling.FpsSampler;
import com.mivonia.velnonor.client.backendprocess.features.statistics.sampling.FpsSampler_Factory;
import com.mivonia.velnonor.client.backendprocess.features.statistics.sampling.InternetConnectionSampler_Factory;
import com.mivonia.velnonor.client.backendprocess.features.statistics.sampling.SamplingFunctionFactory_Factory;
import com.mivonia.velnonor.client.backendprocess.features.statistics.sampling.SamplingFunctionProvider_Factory;
import com.mivonia.velnonor.client.backendprocess.features.statistics.sampling.StatisticSamplingScheduler_Factory;
import com.mivonia.velnonor.client.backendprocess.features.statistics.sampling.StatisticsSamplerFactory_Factory;
import com.mivonia.velnonor.client.backendprocess.features.update.UpdateControllerHolder;
import com.mivonia.velnonor.client.backendprocess.features.update.UpdateUseCaseFactory;
import com.mivonia.velnonor.client.backendprocess.features.update.version.VersionManager;
import com.mivonia.velnonor.client.backendprocess.features.update.version.VersionManager_Factory;
import com.mivonia.velnonor.client.backendprocess.features.workinghours.WorkingHoursHandler;
import com.mivonia.velnonor.client.backendprocess.features.workinghours.usecase.PowerStateCheckerUseCase_Factory;
import com.mivonia.velnonor.client.backendprocess.ipc.VelnonorServiceCommunicator;
import com.mivonia.velnonor.client.backendprocess.networkcall.CallFactory;
import com.mivonia.velnonor.client.backendprocess.networkcall.CallFactory_Factory;
import com.mivonia.velnonor.client.backendprocess.networkcall.responseprocessor.InstallResponseProcessor_Factory;
import com.mivonia.velnonor.client.backendprocess.networkcall.responseprocessor.RegisterResponseProcessor_Factory;
import com.mivonia.velnonor.client.backendprocess.rest.VelnonorSignageApiDecorator_Factory;
import com.mivonia.velnonor.client.backendprocess.usecase.BackendUseCaseFactory;
import com.mivonia.velnonor.client.backendprocess.usecase.BackendUseCaseFactory_Factory;
import com.mivonia.velnonor.client.backendprocess.websocket.WebSocketConnection;
import com.mivonia.velnonor.client.backendprocess.websocket.WebSocketConnection_Factory;
import com.mivonia.velnonor.client.backendprocess.websocket.WebSocketMessageProcessor;
import com.mivonia.velnonor.client.backendprocess.websocket.WebSocketMessageProcessor_Factory;
import com.mivonia.velnonor.client.backendprocess.websocket.factory.WebSocketCommandExecutorFactory_Factory;
import com.mivonia.velnonor.client.backendprocess.websocket.usercommands.UserCommandExecutorFactory_Factory;
import com.mivonia.velnonor.client.clientprocess.FrontendScheduledTaskFactory_Factory;
import com.mivonia.velnonor.client.clientprocess.common.SnackBarHelper;
import com.mivonia.velnonor.client.clientprocess.common.SnackBarHelper_Factory;
import com.mivonia.velnonor.client.clientprocess.common.UserInteractionInterceptor;
import com.mivonia.velnonor.client.clientprocess.common.cache.ClientCacheManager;
import com.mivonia.velnonor.client.clientprocess.common.di.activity.ActivityComponent;
import com.mivonia.velnonor.client.clientprocess.common.di.activity.ActivityModule_Companion_ClientActionApiImplFactory;
import com.mivonia.velnonor.client.clientprocess.common.di.activity.ActivityModule_Companion_ClientActionFactoryFactory;
import com.mivonia.velnonor.client.clientprocess.common.di.activity.ActivityModule_Companion_ClientForegroundWatcherFactory;
import com.mivonia.velnonor.client.clientprocess.common.di.activity.ActivityModule_Companion_DexterPermissionHandlerFactory;
import com.mivonia.velnonor.client.clientprocess.common.di.activity.ActivityModule_Companion_LayoutInflaterFactory;
import com.mivonia.velnonor.client.clientprocess.common.di.activity.ActivityModule_Companion_NavDirectionProviderFactory;
import com.mivonia.velnonor.client.clientprocess.common.di.activity.ActivityModule_Companion_PermissionHelperFactory;
import com.mivonia.velnonor.client.clientprocess.common.di.activity.ActivityModule_Companion_PermissionInfoProviderFactory;
import com.mivonia.velnonor.client.clientprocess.common.di.activity.ActivityModule_Companion_ProvideFrontendAppStateHandlerFactory;
import com.mivonia.velnonor.client.clientprocess.common.di.activity.ActivityModule_Companion_ProvideMemoryWatcherFactory;
import com.mivonia.velnonor.client.clientprocess.common.di.activity.ActivityModule_Companion_ProvideSchedulerFactory;
import com.mivonia.velnonor.client.clientprocess.common.di.activity.ActivityModule_Companion_RecoveryHelperFactory;
import com.mivonia.velnonor.client.clientprocess.common.di.activity.ActivityModule_Companion_RecoveryMenuResourceProviderFactory;
import com.mivonia.velnonor.client.clientprocess.common.di.activity.ActivityModule_Companion_RootPermissionHandlerFactory;
import com.mivonia.velnonor.client.clientprocess.common.di.activity.ActivityModule_Companion_SensorEventProviderFactory;
import com.mivonia.velnonor.client.clientprocess.common.di.activity.ActivityModule_Companion_SettingsPermissionHandlerFactory;
import com.mivonia.velnonor.client.clientprocess.common.di.activity.ActivityModule_Companion_TimeoutWatcherFactory;
import com.mivonia.velnonor.client.clientprocess.common.di.activity.ActivityModule_Companion_ViewMvcFactoryFactory;
import com.mivonia.velnonor.client.clientprocess.common.di.activity.ActivityModule_Companion_VelnonorClientCommunicatorFactory;
import com.mivonia.velnonor.client.clientprocess.common.di.presentation.PresentationComponent;
import com.mivonia.velnonor.client.clientprocess.common.di.presentation.PresentationModule_BootReceiverFactory;
import com.mivonia.velnonor.client.clientprocess.common.di.presentation.PresentationModule_ContentJavascriptInterfaceFactory;
import com.mivonia.velnonor.client.clientprocess.common.di.presentation.PresentationModule_CoroutineScopeFactory;
import com.mivonia.velnonor.client.clientprocess.common.di.presentation.PresentationModule_NavigationForwarderFactory;
import com.mivonia.velnonor.client.clientprocess.common.permissions.PermissionHelper;
import com.mivonia.velnonor.client.clientprocess.common.preview.IPreviewController;
import com.mivonia.velnonor.client.clientprocess.common.preview.PreviewComponent_Factory;
import com.mivonia.velnonor.client.clientprocess.common.preview.PreviewController_Factory;
import com.mivonia.velnonor.client.clientprocess.common.recovery.RecoveryMenuHelper;
import com.mivonia.velnonor.client.clientprocess.common.touch.TouchEventHandler;
import com.mivonia.velnonor.client.clientprocess.common.touch.TouchEventHandler_Factory;
import com.mivonia.velnonor.client.clientprocess.features.SensorEventProvider;
import com.mivonia.velnonor.client.clientprocess.features.keyboard.KeyboardEmulatorController;
import com.mivonia.velnonor.client.clientprocess.features.keyboard.KeyboardEmulatorController_Factory;
import com.mivonia.velnonor.client.clientprocess.features.keyboard.KeyboardEmulatorFactory_Factory;
import com.mivonia.velnonor.client.clientprocess.features.keyboard.handlers.KeyboardInputHandler_Factory;
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.MediaPlayersController;
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.di.MediaPlayerModule_AnalyticsListenerFactoryFactory;
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.di.MediaPlayerModule_MediaPlayerControllerFactory;
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.di.MediaPlayerModule_MediaPlayerDataSourceFactory;
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.di.MediaPlayerModule_MediaPlayerFactoryFactory;
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.di.MediaPlayerModule_MediaPlayerRepositoryFactory;
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.di.MediaPlayerModule_MediaPlayerViewDataSourceFactory;
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.di.MediaPlayerModule_ResourceProviderFactory;
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.factories.MediaPlayerFactory;
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.factories.MediaPlayerPropertiesFactory_Factory;
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.repository.MediaPlayerRepository;
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.util.ResourceProvider;
import com.mivonia.velnonor.client.clientprocess.ipc.ClientActionApiImpl;
import com.mivonia.velnonor.client.clientprocess.ipc.VelnonorClientCommunicator;
import com.mivonia.velnonor.client.clientprocess.screens.common.NavDirectionProvider;
import com.mivonia.velnonor.client.clientprocess.screens.common.ViewMvcFactory;
import com.mivonia.velnonor.client.clientprocess.screens.common.controllers.BaseActivity;
import com.mivonia.velnonor.client.clientprocess.screens.common.dialogs.infodialog.InfoDialogFragment;
import com.mivonia.velnonor.client.clientprocess.screens.common.dialogs.infodialog.InfoDialogFragment_MembersInjector;
import com.mivonia.velnonor.client.clientprocess.screens.common.dialogs.loading.LoadingDialogFragment;
import com.mivonia.velnonor.client.clientprocess.screens.common.dialogs.loading.LoadingDialogFragment_MembersInjector;
import com.mivonia.velnonor.client.clientprocess.screens.common.dialogs.prompt.PromptDialogFragment;
import com.mivonia.velnonor.client.clientprocess.screens.common.dialogs.prompt.PromptDialogFragment_MembersInjector;
import com.mivonia.velnonor.client.clientprocess.screens.configuration.ConfigurationFragment;
import com.mivonia.velnonor.client.clientprocess.screens.configuration.ConfigurationFragment_MembersInjector;
import com.mivonia.velnonor.client.clientprocess.screens.configuration.dialog.BaseConfigurationDialogFragment;
import com.mivonia.velnonor.client.clientprocess.screens.configuration.dialog.BaseConfigurationDialogFragment_MembersInjector;
import com.mivonia.velnonor.client.clientprocess.screens.recoverydialogs.apps.RecoveryAppListFragment;
import com.mivonia.velnonor.client.clientprocess.screens.recoverydialogs.apps.RecoveryAppListFragment_MembersInjector;
import com.mivonia.velnonor.client.clientprocess.screens.recoverydialogs.connectedports.ConnectedPortsDialogFragment;
import com.mivonia.velnonor.client.clientprocess.screens.recoverydialogs.connectedports.ConnectedPortsDialogFragment_MembersInjector;
import com.mivonia.velnonor.client.clientprocess.screens.recoverydialogs.properties.PropertiesDialogFragment;
import com.mivonia.velnonor.client.clientprocess.screens.recoverydialogs.properties.PropertiesDialogFragment_MembersInjector;
import com.mivonia.velnonor.client.clientprocess.screens.signage.SignageController;
import com.mivonia.velnonor.client.clientprocess.screens.signage.SignageFragment;
import com.mivonia.velnonor.client.clientprocess.screens.signage.SignageFragment_MembersInjector;
import com.mivonia.velnonor.client.clientprocess.screens.signage.webview.ContentChromeClient;
import com.mivonia.velnonor.client.clientprocess.screens.signage.webview.ContentWebViewClient;
import com.mivonia.velnonor.client.clientprocess.screens.signage.webview.FailedUrlHandler;
import com.mivonia.velnonor.client.clientprocess.screens.signage.webview.displayer.ContentJavascriptInterface;
import com.mivonia.velnonor.client.clientprocess.screens.signage.webview.displayer.DisplayerCommandExecutorFactory_Factory;
import com.mivonia.velnonor.client.clientprocess.screens.signage.webview.displayer.DisplayerCommandHandler_Factory;
import com.mivonia.velnonor.client.clientprocess.screens.signage.webview.displayer.event.DisplayerCommandEventPublisher;
import com.mivonia.velnonor.client.clientprocess.screens.signage.webview.displayer.event.DisplayerCommandEventPublisher_Factory;
import com.mivonia.velnonor.client.clientprocess.screens.splash.SplashFragment;
import com.mivonia.velnonor.client.clientprocess.screens.splash.SplashFragment_MembersInjector;
import com.mivonia.velnonor.client.clientprocess.usecases.ClientUseCaseFactory;
import com.mivonia.velnonor.client.clientprocess.usecases.ClientUseCaseFactory_Factory;
import com.mivonia.velnonor.client.common.ClientForegroundWatcher;
import com.mivonia.velnonor.client.common.CrashStatReader;
import com.mivonia.velnonor.client.common.CrashStatReader_Factory;
import com.mivonia.velnonor.client.common.MemoryWatchdog;
import com.mivonia.velnonor.client.common.appsate.dump.AppStateDumpProvider_Factory;
import com.mivonia.velnonor.client.common.appsate.signage.BackendAppStateHandler;
import com.mivonia.velnonor.client.common.appsate.signage.BackendAppStateHandler_Factory;
import com.mivonia.velnonor.client.common.appsate.signage.FrontendAppStateHandler;
import com.mivonia.velnonor.client.common.crashlytics.CrashHandler;
import com.mivonia.velnonor.client.common.crashlytics.CrashHandler_Factory;
import com.mivonia.velnonor.client.common.license.LicenseHandler;
import com.mivonia.velnonor.client.common.preferences.di.PreferencesModule_PreferencesFactoryFactory;
import com.mivonia.velnonor.client.common.preferences.di.PreferencesModule_VelnonorPreferencesFactory;
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences;
import com.mivonia.velnonor.client.common.timeout.TimeoutWatcher;
import com.mivonia.velnonor.client.common.usecase.DumpLogcatUseCase;
import com.mivonia.velnonor.client.common.usecase.DumpLogcatUseCase_Factory;
import com.mivonia.velnonor.client.init.BootActivity;
import com.mivonia.velnonor.client.init.BootActivity_MembersInjector;
import com.mivonia.velnonor.client.init.ReviveActivity;
import com.mivonia.velnonor.client.preference.PreferenceMigrationHandler;

import info.velnonor.sync.TimeSyncController;
import info.velnonor.usb.UsbDeviceEventReceiver;
import info.velnonor.utils.connectivity.ConnectivityMonitor;
import info.velnonor.wb_tools.ToolBox;

import kotlinx.coroutines.CoroutineScope;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Every provider field is declared with the raw javax.inject.Provider type, so each get() yields
 * Object and is cast to the target type where it is used; the unchecked, rawtypes and cast
 * suppressions cover that pattern across the whole class.
 */
@SuppressWarnings({"unchecked", "rawtypes", "KotlinInternal", "KotlinInternalInJava", "cast"})
public final class DaggerAppComponent {
  // Not instantiable; the static builder() below is the only way in.
  private DaggerAppComponent() {
  }

  // Returns a new Builder on each call, and each build() makes its own AppComponentImpl, so two
  // roots built this way share no cached objects.
  public static AppComponent.Builder builder() {
    return new Builder();
  }

  // Collects the one required input, the Application, before build() creates the root component.
  // Calling application() again replaces the earlier value, so the last non-null Application
  // passed in is the one the root binds.
  public static final class Builder implements AppComponent.Builder {
    /**
     * Stays null until application() is called; build() refuses to proceed in that state.
     */
    private Application application;

    private Builder() {
    }

    @Override
    public AppComponent build() {
      // Throws IllegalStateException naming the Application type if application() was never
      // called, so a root component can never exist without the Application that most of its
      // factories take as input.
      Preconditions.checkBuilderRequirement(application, Application.class);
      // A second build() on the same Builder creates a second, independent root with its own
      // cached singletons, even though both wrap the same Application.
      return new AppComponentImpl(application);
    }

    @Override
    public Builder application(Application application) {
      // A null argument throws NullPointerException here, at the caller that passed it, instead of
      // surfacing later as a missing-requirement failure inside build().
      this.application = Preconditions.checkNotNull(application);
      return this;
    }
  }

  // Builds a child component for one backend service. Its private constructor is reached through
  // AppComponentImpl.newServiceComponent(), which passes in the root so the child can read the
  // root's provider fields.
  public static final class ServiceComponentBuilder implements ServiceComponent.Builder {
    /**
     * Required before build(); stays null until service() is called.
     */
    private BaseService service;

    private final AppComponentImpl appComponentImpl;

    private ServiceComponentBuilder(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ServiceComponentBuilder service(BaseService service) {
      // Rejects null at once with NullPointerException, so build() sees either a real service or
      // an unset field.
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public ServiceComponent build() {
      // Throws IllegalStateException if service() was never called on this builder.
      Preconditions.checkBuilderRequirement(service, BaseService.class);
      // Each build() makes a fresh UpdateModule and a fresh ServiceComponentImpl, so service-level
      // cached objects such as the scheduler or call factory are never shared between two built
      // service components, while root-level objects still come from the same parent.
      return new ServiceComponentImpl(appComponentImpl, new UpdateModule(), service);
    }
  }

  // Builds a per-activity child component. The activity given here becomes the activity binding of
  // that component and, through it, of every presentation component made from it.
  public static final class ActivityComponentBuilder implements ActivityComponent.Builder {
    /**
     * Required before build(); stays null until activity() is called.
     */
    private BaseActivity activity;

    private final AppComponentImpl appComponentImpl;

    private ActivityComponentBuilder(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ActivityComponentBuilder activity(BaseActivity activity) {
      // Rejects null at once with NullPointerException rather than waiting for build().
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public ActivityComponent build() {
      // Throws IllegalStateException if activity() was never called on this builder.
      Preconditions.checkBuilderRequirement(activity, BaseActivity.class);
      // Each build() creates a new ActivityComponentImpl, so each activity that builds its own
      // component receives its own cached communicator, scheduler and preview controller, while
      // root-level objects stay shared.
      return new ActivityComponentImpl(appComponentImpl, activity);
    }
  }

  // Root component holding the application-wide providers. Most are DoubleCheck-wrapped, so each
  // such object is built once per AppComponentImpl and then shared by every child that reads these
  // fields through its appComponentImpl reference. DoubleCheck locks around the first creation, so
  // concurrent first get() calls still yield a single instance. The unwrapped ones, such as
  // socketActionProvider, deviceInfoCollectorProvider, preferencesFactoryProvider and
  // crashStatReaderProvider, build a new object on each get().
  public static final class AppComponentImpl implements AppComponent {
    /**
     * Wraps the Application through InstanceFactory, so get() always returns that same object;
     * most root factories and several child factories take it as an input.
     */
    private Provider applicationProvider;

    /**
     * Cached monitor; the same object reaches the application, the service component's call
     * factory, cache data source, task factory, statistics controller and service, and each
     * presentation component's failed-URL handlers.
     */
    private Provider connectivityMonitorProvider;

    /**
     * Unscoped: each get() builds a new reader from the cached preferences and logcat use case.
     * Child factories such as the device status handler, process watcher and sampling function
     * factory take this provider, while crashStatReader() builds the same kind of object directly
     * for injection sites.
     */
    private Provider crashStatReaderProvider;

    /**
     * Unscoped; in this file its only consumer is the device API factory provider, so how often it
     * is asked for a collector depends on that factory.
     */
    private Provider deviceInfoCollectorProvider;

    /**
     * Cached device manager built from the cached device API factory and the state change
     * publisher; the application, every service component, every activity component and the
     * presentation injectors all receive this one object.
     */
    private Provider deviceManagerImplProvider;

    /**
     * Cached; read both by the crash stat readers and by the device-level log dumping in child
     * components, so they all share one logcat use case.
     */
    private Provider dumpLogcatUseCaseProvider;

    /**
     * Cached file factory shared by screenshots, logcat dumps, the device API factory, cache
     * storage, lock steps, statistics handlers and several fragment injectors.
     */
    private Provider fileFactoryProvider;

    /**
     * Cached license handler; read by advanced configuration, the sensor manager, displayer
     * command execution and injected into the service.
     */
    private Provider licenseHandlerProvider;

    private Provider philipsControllerProvider;

    /**
     * Cached power state checker, read only by the working hours handler in initialize2.
     */
    private Provider powerStateCheckerUseCaseProvider;

    private Provider preferencesFactoryProvider;

    /**
     * Cached device API factory; assigned in initialize2 after all the device controller providers
     * it reads have been set in initialize.
     */
    private Provider provideDeviceApiFactoryProvider;

    /**
     * Cached get-time controller built from the time sync scope; one of the five inputs of the
     * time sync controller.
     */
    private Provider provideGetTimeControllerProvider;

    /**
     * Cached handler factory that shares the time sync state handler with the service check
     * handler and the controller.
     */
    private Provider provideGetTimeHandlerFactoryProvider;

    /**
     * Cached intent action provider; every controller built through the unscoped controller chain
     * or philipsController() reuses this one object.
     */
    private Provider provideIntentActionProvider;

    /**
     * Cached migration handler; read only by the splash fragment injector in the presentation
     * component.
     */
    private Provider providePreferenceMigrationHandlerProvider;

    private Provider provideProDvxControllerProvider;

    private Provider provideSetTimeControllerProvider;

    /**
     * Cached scope passed to both the get-time controller and the time sync controller, so both
     * run under the same scope object.
     */
    private Provider provideTimSyncScopeProvider;

    /**
     * Cached time sync controller; also read by device info collection, the service component's
     * network API provider, backend use cases and service interface, and injected into the
     * service.
     */
    private Provider provideTimeSyncControllerImplProvider;

    private Provider provideTimeSyncServiceCheckHandlerProvider;

    /**
     * Cached state handler given to the get-time handler factory, the service check handler and
     * the time sync controller, so all three hold the same state object.
     */
    private Provider provideTimeSyncStateHandlerProvider;

    private Provider provideVestelControllerProvider;

    /**
     * Cached working hours handler; read by the device API factory and injected into each backend
     * service.
     */
    private Provider provideWorkingHoursHandlerProvider;

    /**
     * Cached controller that also feeds app state dumps, advanced configuration, LED control, user
     * commands and media player factories.
     */
    private Provider qbicControllerProvider;

    /**
     * Cached provider built from the file factory and tool box; injected into boot activities and
     * signage fragments.
     */
    private Provider screenshotProvider;

    /**
     * Unscoped chain: each get() builds a new socket handler and wraps it in a new action
     * provider.
     */
    private Provider socketActionProvider;

    private Provider sonyControllerProvider;

    /**
     * Cached publisher shared by the working hours handler, device manager, backend scheduled
     * tasks, advanced configuration handler and state sync handler, so all of them hold the same
     * publisher object.
     */
    private Provider stateChangeEventPublisherProvider;

    /**
     * Cached tool box built from the cached tool factory; nearly every factory in every component
     * takes it.
     */
    private Provider toolBoxProvider;

    private Provider toolFactoryProvider;

    private Provider velnonorPreferencesProvider;

    /**
     * Self reference handed to the child builders so each child component points back at this same
     * root.
     */
    private final AppComponentImpl appComponentImpl = this;

    /**
     * Kept raw so the service component's updateUseCaseFactory() can pass the Application
     * directly; it is the same object applicationProvider returns.
     */
    private final Application application;

    /**
     * The Application is stored before the two initializers run; they receive it as a parameter
     * and bind it into applicationProvider.
     */
    private AppComponentImpl(Application application) {
      this.application = application;
      // initialize2 reads providers that initialize assigns, such as velnonorPreferencesProvider,
      // toolBoxProvider, fileFactoryProvider and stateChangeEventPublisherProvider. The two calls
      // must therefore stay in this order.
      initialize(application);
      initialize2(application);
    }

    /**
     * Builds a new reader on every call from the cached preferences and logcat use case, bypassing
     * crashStatReaderProvider. It serves the application injection and, through the presentation
     * component, boot activity injection and each new content web view client, so each of those
     * gets its own reader over shared inputs.
     */
    private CrashStatReader crashStatReader() {
      return new CrashStatReader((VelnonorPreferences) velnonorPreferencesProvider.get(), (DumpLogcatUseCase) dumpLogcatUseCaseProvider.get());
    }

    /**
     * First root batch. Each assignment may read only fields set on earlier lines, because a
     * factory's create() receives the field's current value; moving a line above a field it reads
     * would pass null into that factory and fail only when the provider is later used.
     */
    private void initialize(Application application) {
      // InstanceFactory.create rejects null, though the builder has already guaranteed a non-null
      // Application.
      this.applicationProvider = InstanceFactory.create(application);
      this.connectivityMonitorProvider = DoubleCheck.provider(AppModule_Companion_ConnectivityMonitorFactory.create(applicationProvider));
      this.toolFactoryProvider = DoubleCheck.provider(AppModule_Companion_ToolFactoryFactory.create(applicationProvider));
      // Reads toolFactoryProvider from the line above, so the tool box is always made from the
      // single cached tool factory.
      this.toolBoxProvider = DoubleCheck.provider(AppModule_Companion_ToolBoxFactory.create(toolFactoryProvider));
      // Cached file factory built from the Application; screenshot and logcat providers below read
      // it.
      this.fileFactoryProvider = DoubleCheck.provider(AppModule_Companion_FileFactoryFactory.create(applicationProvider));
      this.qbicControllerProvider = DoubleCheck.provider(AppModule_Companion_QbicControllerFactory.create());
      this.sonyControllerProvider = DoubleCheck.provider(AppModule_Companion_SonyControllerFactory.create());
      this.provideIntentActionProvider = DoubleCheck.provider(AppModule_Companion_ProvideIntentActionProviderFactory.create(applicationProvider));
      // Not cached: every get() on this chain builds a fresh socket handler inside a fresh action
      // provider.
      this.socketActionProvider = SocketActionProvider_Factory.create(PhilipsSocketHandler_Factory.create());
      // Also not cached, so each consumer that calls get() receives its own controller, though
      // every one of them shares the cached intent action provider.
      this.philipsControllerProvider = PhilipsController_Factory.create(provideIntentActionProvider, socketActionProvider);
      this.provideVestelControllerProvider = DoubleCheck.provider(AppModule_Companion_ProvideVestelControllerFactory.create());
      this.preferencesFactoryProvider = PreferencesModule_PreferencesFactoryFactory.create(applicationProvider);
      // Cached, so every component shares one VelnonorPreferences. The unscoped
      // preferencesFactoryProvider is only asked for an instance when this one is first built.
      this.velnonorPreferencesProvider = DoubleCheck.provider(PreferencesModule_VelnonorPreferencesFactory.create(preferencesFactoryProvider, toolBoxProvider));
      // Must follow velnonorPreferencesProvider on the line above, which it reads together with
      // the Application and tool box.
      this.provideProDvxControllerProvider = DoubleCheck.provider(AppModule_Companion_ProvideProDvxControllerFactory.create(applicationProvider, toolBoxProvider, velnonorPreferencesProvider));
      // Cached; needs fileFactoryProvider and toolBoxProvider, both assigned earlier in this
      // batch.
      this.screenshotProvider = DoubleCheck.provider(ScreenshotProvider_Factory.create(fileFactoryProvider, toolBoxProvider));
      // The time sync group starts here: scope and state handler first, because the controllers
      // and handlers after them read both.
      this.provideTimSyncScopeProvider = DoubleCheck.provider(AppModule_Companion_ProvideTimSyncScopeFactory.create());
      this.provideTimeSyncStateHandlerProvider = DoubleCheck.provider(AppModule_Companion_ProvideTimeSyncStateHandlerFactory.create());
      // Cached set-time controller built from the Application and tool box; one of the time sync
      // controller's inputs.
      this.provideSetTimeControllerProvider = DoubleCheck.provider(AppModule_Companion_ProvideSetTimeControllerFactory.create(applicationProvider, toolBoxProvider));
      this.provideGetTimeControllerProvider = DoubleCheck.provider(AppModule_Companion_ProvideGetTimeControllerFactory.create(provideTimSyncScopeProvider));
      this.provideGetTimeHandlerFactoryProvider = DoubleCheck.provider(AppModule_Companion_ProvideGetTimeHandlerFactoryFactory.create(provideTimeSyncStateHandlerProvider));
      this.provideTimeSyncServiceCheckHandlerProvider = DoubleCheck.provider(AppModule_Companion_ProvideTimeSyncServiceCheckHandlerFactory.create(provideTimeSyncStateHandlerProvider));
      // Comes last in the time sync group because it reads all six providers assigned above it;
      // the scope and state handler it receives are the same cached objects held by the get-time
      // controller and the two handlers.
      this.provideTimeSyncControllerImplProvider = DoubleCheck.provider(AppModule_Companion_ProvideTimeSyncControllerImplFactory.create(provideTimSyncScopeProvider, provideTimeSyncStateHandlerProvider, provideSetTimeControllerProvider, provideGetTimeControllerProvider, provideGetTimeHandlerFactoryProvider, provideTimeSyncServiceCheckHandlerProvider));
      // Unscoped; each get() creates a new collector, all reading the same cached preferences and
      // time sync controller.
      this.deviceInfoCollectorProvider = DeviceInfoCollector_Factory.create(applicationProvider, velnonorPreferencesProvider, provideTimeSyncControllerImplProvider);
      this.powerStateCheckerUseCaseProvider = DoubleCheck.provider(PowerStateCheckerUseCase_Factory.create());
      // Set at the end of this batch because initialize2 reads it for the working hours handler
      // and the device manager.
      this.stateChangeEventPublisherProvider = DoubleCheck.provider(StateChangeEventPublisher_Factory.create());
    }

    /**
     * Second root batch. It reads fields from initialize, and its own lines follow their reads:
     * the working hours handler feeds the device API factory, which feeds the device manager, and
     * the logcat use case precedes the crash stat reader provider.
     */
    private void initialize2(Application application) {
      // The Gson factory is not wrapped in DoubleCheck here, so this component does not cache the
      // Gson it supplies; any caching would happen inside that factory.
      this.provideWorkingHoursHandlerProvider = DoubleCheck.provider(AppModule_Companion_ProvideWorkingHoursHandlerFactory.create(velnonorPreferencesProvider, AppModule_Companion_GsonFactory.create(), powerStateCheckerUseCaseProvider, stateChangeEventPublisherProvider));
      // Receives the providers themselves, not their values, including unscoped ones such as the
      // controller chain and device info collector, so how many objects those yield is decided
      // inside the device API factory.
      this.provideDeviceApiFactoryProvider = DoubleCheck.provider(AppModule_Companion_ProvideDeviceApiFactoryFactory.create(AppModule_Companion_GsonFactory.create(), applicationProvider, toolBoxProvider, fileFactoryProvider, qbicControllerProvider, sonyControllerProvider, philipsControllerProvider, provideVestelControllerProvider, provideProDvxControllerProvider, screenshotProvider, deviceInfoCollectorProvider, provideWorkingHoursHandlerProvider, velnonorPreferencesProvider));
      // Cached device manager; must follow provideDeviceApiFactoryProvider on the line above.
      this.deviceManagerImplProvider = DoubleCheck.provider(DeviceManagerImpl_Factory.create(provideDeviceApiFactoryProvider, stateChangeEventPublisherProvider));
      // Cached; must precede crashStatReaderProvider, which reads it.
      this.dumpLogcatUseCaseProvider = DoubleCheck.provider(DumpLogcatUseCase_Factory.create(toolBoxProvider, fileFactoryProvider));
      // Cached handler built from the Application and preferences; read by splash fragment
      // injection.
      this.providePreferenceMigrationHandlerProvider = DoubleCheck.provider(AppModule_Companion_ProvidePreferenceMigrationHandlerFactory.create(applicationProvider, velnonorPreferencesProvider));
      // Cached license handler; service and presentation components read this field directly.
      this.licenseHandlerProvider = DoubleCheck.provider(AppModule_Companion_LicenseHandlerFactory.create(velnonorPreferencesProvider));
      // Unscoped reader provider for child factories; it must come after
      // dumpLogcatUseCaseProvider, which it reads.
      this.crashStatReaderProvider = CrashStatReader_Factory.create(velnonorPreferencesProvider, dumpLogcatUseCaseProvider);
    }

    /**
     * Sets four members on the application. The connectivity monitor, device manager and
     * preferences come from cached providers, so they are the same objects later given to services
     * and activities; the crash stat reader is a new one from crashStatReader(). Calling it twice
     * reassigns the same cached objects and a second new reader.
     */
    private VelnonorApplication injectVelnonorApplication(VelnonorApplication instance) {
      VelnonorApplication_MembersInjector.injectConnectivityMonitor(instance, (ConnectivityMonitor) connectivityMonitorProvider.get());
      VelnonorApplication_MembersInjector.injectDeviceManager(instance, (DeviceManager) deviceManagerImplProvider.get());
      VelnonorApplication_MembersInjector.injectCrashStatReader(instance, crashStatReader());
      VelnonorApplication_MembersInjector.injectVelnonorPreferences(instance, (VelnonorPreferences) velnonorPreferencesProvider.get());
      return instance;
    }

    /**
     * Builds a new controller on every call, pairing the cached intent action provider with a new
     * socket action provider; media player factory creation in the presentation component calls
     * it, so each media player factory gets its own controller.
     */
    private PhilipsController philipsController() {
      return new PhilipsController((IntentActionProvider) provideIntentActionProvider.get(), socketActionProvider());
    }

    /**
     * New socket handler and new action provider on every call; nothing here is cached.
     */
    private SocketActionProvider socketActionProvider() {
      return new SocketActionProvider(new PhilipsSocketHandler());
    }

    /**
     * Entry point for the application object; the instance returned by injectVelnonorApplication
     * is discarded since the caller already holds it.
     */
    @Override
    public void inject(VelnonorApplication application) {
      injectVelnonorApplication(application);
    }

    @Override
    public ActivityComponent.Builder newActivityComponentBuilder() {
      return new ActivityComponentBuilder(appComponentImpl);
    }

    @Override
    public ServiceComponent.Builder newServiceComponent() {
      return new ServiceComponentBuilder(appComponentImpl);
    }
  }

  // Child component for one backend service. Its DoubleCheck providers cache per
  // ServiceComponentImpl, so objects such as the call factory, scheduler, cache and websocket
  // connection live as long as this component, while root-level inputs come from appComponentImpl
  // fields. Construction fills providers in three ordered initializers; inject then pulls values
  // into the service.
  public static final class ServiceComponentImpl implements ServiceComponent {
    private Provider advancedConfigurationExecutorFactoryProvider;

    private Provider advancedConfigurationHandlerProvider;

    private Provider aiCameraReportHandlerProvider;

    /**
     * Cached app state dump provider; read by the log component factory and by user command
     * execution.
     */
    private Provider appStateDumpProvider;

    /**
     * Cached handler; the same object reaches the user agent provider, cache state watchers, the
     * service interface, websocket executors and the service itself.
     */
    private Provider backendAppStateHandlerProvider;

    private Provider backendScheduledTaskFactoryProvider;

    /**
     * Cached coroutine scope handed to the lock manager holder, AI camera report handler, internet
     * connection sampler, service interface, webview replace holder, websocket command factory,
     * state sync handler and the service, so all of them share one scope within this component.
     */
    private Provider backendScopeProvider;

    private Provider backendUseCaseFactoryProvider;

    private Provider cacheResourceFileHandlerProvider;

    private Provider cacheResourcesParserProvider;

    /**
     * Cached call factory; scheduled tasks, response processors, statistics uploads, update use
     * cases, websocket executors and the service all receive this one object.
     */
    private Provider callFactoryProvider;

    private Provider fpsSamplerProvider;

    private Provider installResponseProcessorProvider;

    private Provider internalStorageDataSourceProvider;

    private Provider internetConnectionSamplerProvider;

    private Provider ledCommandExecutorProvider;

    private Provider ledControlProcessorFactoryProvider;

    private Provider lockManagerHolderProvider;

    private Provider lockStepFactoryProvider;

    private Provider lockStepProvider;

    private Provider logComponentProvider;

    private Provider mqttDeviceStatusHandlerProvider;

    /**
     * Cached network API provider built from the service configuration, network core, time sync
     * controller and API decorator.
     */
    private Provider networkApiProvider;

    /**
     * Cached core used both by the API decorator and by the cache module's Retrofit factory, so
     * both start from the same core object.
     */
    private Provider networkCoreProvider;

    private Provider processWatcherProvider;

    private Provider provideAdvancedConfigurationFactoryProvider;

    /**
     * Cached cache object built from the repository chain; scheduled tasks, backend use cases and
     * cache state watchers share it.
     */
    private Provider provideCacheProvider;

    private Provider provideCacheRepositoryProvider;

    /**
     * Cached scheduler built from the backend scheduled task factory; register response
     * processing, statistics, update holders, websocket executors, state sync and the service all
     * receive it.
     */
    private Provider provideSchedulerProvider;

    private Provider provideSensorManagerProvider;

    private Provider provideStatisticsDatabaseProvider;

    private Provider provideT10H2LedControlProvider;

    private Provider providesCacheDatabaseProvider;

    private Provider providesRetrofitProvider;

    private Provider registerResponseProcessorProvider;

    private Provider retrofitApiDataSourceProvider;

    private Provider roomDatabaseDataSourceProvider;

    private Provider samplingFunctionFactoryProvider;

    private Provider samplingFunctionProvider;

    private Provider sensorConfigProvider;

    private Provider sensorControllerFactoryProvider;

    private Provider stateSyncHandlerProvider;

    private Provider statisticSamplingSchedulerProvider;

    private Provider statisticsCollectionHandlerProvider;

    private Provider statisticsControllerProvider;

    private Provider statisticsDaoWrapperProvider;

    private Provider statisticsSamplerFactoryProvider;

    private Provider statisticsUploadHandlerProvider;

    private Provider stepMachineManagerProvider;

    private Provider taskFactoryProvider;

    private Provider updateControllerHolderProvider;

    private Provider updateUseCaseFactoryProvider;

    /**
     * Cached receiver built from the cached USB device provider; injected into the service and
     * read by the sensor controller factory.
     */
    private Provider usbDeviceEventReceiverProvider;

    /**
     * Cached USB device provider shared by the event receiver and the sensor controller factory.
     */
    private Provider usbDeviceProvider;

    private Provider userAgentProvider;

    private Provider userCommandExecutorFactoryProvider;

    private Provider userCommandFactoryProvider;

    private Provider userInactivityMonitorProvider;

    private Provider versionManagerProvider;

    private Provider velnonorBackendServiceConfigurationProvider;

    private Provider velnonorServiceCommunicatorProvider;

    private Provider velnonorServiceInterfaceImpProvider;

    private Provider velnonorSignageApiDecoratorProvider;

    private Provider webSocketCommandExecutorFactoryProvider;

    private Provider webSocketCommandFactoryProvider;

    private Provider webSocketCommandParserProvider;

    /**
     * Cached connection; read by backend use cases and injected into the service, so both refer to
     * the same connection.
     */
    private Provider webSocketConnectionProvider;

    private Provider webSocketMessageProcessorProvider;

    /**
     * Cached holder that shares the step machine manager and lock step provider with the lock
     * manager holder; read by user commands, websocket executors and the service.
     */
    private Provider webViewReplaceManagerHolderProvider;

    private final ServiceComponentImpl serviceComponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    /**
     * Kept so updateControllerHolder() and updateUseCaseFactory() can call the module's methods
     * directly at injection time.
     */
    private final UpdateModule updateModule;

    private ServiceComponentImpl(AppComponentImpl appComponentImpl, UpdateModule updateModuleParam,
        BaseService serviceParam) {
      this.appComponentImpl = appComponentImpl;
      this.updateModule = updateModuleParam;
      // The three initializers must run in this order: initialize2 reads fields set in initialize,
      // such as lockStepFactoryProvider, callFactoryProvider and provideSchedulerProvider, and
      // initialize3 reads fields from both, such as fpsSamplerProvider and lockStepProvider.
      initialize(updateModuleParam, serviceParam);
      initialize2(updateModuleParam, serviceParam);
      initialize3(updateModuleParam, serviceParam);
    }

    /**
     * New handler on every call from the cached tool box and file factory with a Gson from the
     * module's static method; it is separate from cacheResourceFileHandlerProvider, whose unscoped
     * factory also builds a new handler per get().
     */
    private CacheResourceFileHandler cacheResourceFileHandler() {
      return new CacheResourceFileHandler((ToolBox) appComponentImpl.toolBoxProvider.get(), (FileFactory) appComponentImpl.fileFactoryProvider.get(), AppModule_Companion_GsonFactory.gson());
    }

    /**
     * New watcher on every call, but both inputs are this component's cached app state handler and
     * cache, so every watcher wraps the same two objects.
     */
    private CacheStateWatcher cacheStateWatcher() {
      return new CacheStateWatcher((BackendAppStateHandler) backendAppStateHandlerProvider.get(), (Cache) provideCacheProvider.get());
    }

    /**
     * First service batch: network stack, call factory, logging, cache and scheduler. The cache
     * chain runs Retrofit source, database, Room source, storage source, repository and cache,
     * each line reading the one before it.
     */
    private void initialize(final UpdateModule updateModuleParam, final BaseService serviceParam) {
      this.backendScopeProvider = DoubleCheck.provider(ServiceModule_Companion_BackendScopeFactory.create());
      this.velnonorBackendServiceConfigurationProvider = DoubleCheck.provider(ServiceModule_Companion_VelnonorBackendServiceConfigurationFactory.create());
      // The response adapter factory is created inline and not kept in a field, so the cached
      // network core is its only holder.
      this.networkCoreProvider = DoubleCheck.provider(ServiceModule_Companion_NetworkCoreFactory.create(ServiceModule_Companion_NetworkResponseAdapterFactoryFactory.create()));
      // Cached here; the user agent provider on the next line reads it, and the service, the cache
      // state watchers and websocket executors later receive this same object.
      this.backendAppStateHandlerProvider = DoubleCheck.provider(BackendAppStateHandler_Factory.create(AppModule_Companion_GsonFactory.create()));
      this.userAgentProvider = DoubleCheck.provider(UserAgentProvider_Factory.create(backendAppStateHandlerProvider));
      // Unscoped; each get() builds a new decorator from the cached network core and user agent
      // provider.
      this.velnonorSignageApiDecoratorProvider = VelnonorSignageApiDecorator_Factory.create(networkCoreProvider, userAgentProvider);
      // The time sync controller comes from the root component, so the network API provider in
      // every service component uses the same controller; the crash handler factory is created
      // inline and left unscoped.
      this.networkApiProvider = DoubleCheck.provider(ServiceModule_Companion_NetworkApiProviderFactory.create(velnonorBackendServiceConfigurationProvider, networkCoreProvider, CrashHandler_Factory.create(), appComponentImpl.provideTimeSyncControllerImplProvider, velnonorSignageApiDecoratorProvider));
      // Unscoped; each get() builds a new version manager. versionManager() further down also
      // builds new ones for update use cases and holders.
      this.versionManagerProvider = VersionManager_Factory.create(AppModule_Companion_GsonFactory.create(), appComponentImpl.velnonorPreferencesProvider);
      // Cached call factory built from root-level preferences, tool box, device manager and
      // connectivity monitor plus this component's API provider and the unscoped version manager
      // provider.
      this.callFactoryProvider = DoubleCheck.provider(CallFactory_Factory.create(appComponentImpl.velnonorPreferencesProvider, networkApiProvider, appComponentImpl.toolBoxProvider, AppModule_Companion_GsonFactory.create(), appComponentImpl.deviceManagerImplProvider, appComponentImpl.connectivityMonitorProvider, versionManagerProvider, CrashHandler_Factory.create()));
      this.appStateDumpProvider = DoubleCheck.provider(AppStateDumpProvider_Factory.create(AppModule_Companion_GsonFactory.create(), appComponentImpl.toolBoxProvider, appComponentImpl.velnonorPreferencesProvider, appComponentImpl.qbicControllerProvider));
      // Unscoped log component; must follow appStateDumpProvider on the line above.
      this.logComponentProvider = LogComponent_Factory.create(appComponentImpl.fileFactoryProvider, appStateDumpProvider, appComponentImpl.deviceManagerImplProvider);
      this.installResponseProcessorProvider = InstallResponseProcessor_Factory.create(appComponentImpl.velnonorPreferencesProvider, CrashHandler_Factory.create());
      // Unscoped; in this file the cached Retrofit data source on the next line is its only
      // reader.
      this.providesRetrofitProvider = CacheModule_Companion_ProvidesRetrofitFactory.create(networkCoreProvider);
      this.retrofitApiDataSourceProvider = DoubleCheck.provider(RetrofitApiDataSource_Factory.create(providesRetrofitProvider, appComponentImpl.connectivityMonitorProvider, userAgentProvider));
      this.providesCacheDatabaseProvider = DoubleCheck.provider(CacheModule_Companion_ProvidesCacheDatabaseFactory.create(appComponentImpl.applicationProvider));
      this.roomDatabaseDataSourceProvider = DoubleCheck.provider(RoomDatabaseDataSource_Factory.create(providesCacheDatabaseProvider));
      this.internalStorageDataSourceProvider = DoubleCheck.provider(InternalStorageDataSource_Factory.create(appComponentImpl.toolBoxProvider, appComponentImpl.fileFactoryProvider));
      // The resource validator factory is passed inline and not kept, so the repository factory is
      // the only holder of that provider.
      this.provideCacheRepositoryProvider = DoubleCheck.provider(CacheModule_Companion_ProvideCacheRepositoryFactory.create(appComponentImpl.toolBoxProvider, retrofitApiDataSourceProvider, roomDatabaseDataSourceProvider, internalStorageDataSourceProvider, ResourceValidator_Factory.create()));
      this.provideCacheProvider = DoubleCheck.provider(CacheModule_Companion_ProvideCacheFactory.create(provideCacheRepositoryProvider, appComponentImpl.toolBoxProvider, appComponentImpl.velnonorPreferencesProvider));
      // Unscoped update use case factory provider; it reads callFactoryProvider and
      // versionManagerProvider, both set above, and the module instance this component was built
      // with.
      this.updateUseCaseFactoryProvider = UpdateModule_UpdateUseCaseFactoryFactory.create(updateModuleParam, appComponentImpl.applicationProvider, callFactoryProvider, appComponentImpl.velnonorPreferencesProvider, versionManagerProvider, appComponentImpl.deviceManagerImplProvider);
      this.cacheResourcesParserProvider = CacheResourcesParser_Factory.create(appComponentImpl.toolBoxProvider);
      this.cacheResourceFileHandlerProvider = CacheResourceFileHandler_Factory.create(appComponentImpl.toolBoxProvider, appComponentImpl.fileFactoryProvider, AppModule_Companion_GsonFactory.create());
      // Unscoped; every input it reads, including the cache, call factory, update use case
      // factory, resource parser, file handler and state change publisher, is assigned above or in
      // the root.
      this.backendScheduledTaskFactoryProvider = BackendScheduledTaskFactory_Factory.create(provideCacheProvider, callFactoryProvider, appComponentImpl.deviceManagerImplProvider, updateUseCaseFactoryProvider, cacheResourcesParserProvider, cacheResourceFileHandlerProvider, appComponentImpl.stateChangeEventPublisherProvider);
      // Cached scheduler; every later reader in this component and the service itself share it.
      this.provideSchedulerProvider = DoubleCheck.provider(ServiceModule_Companion_ProvideSchedulerFactory.create(backendScheduledTaskFactoryProvider));
      // Unscoped lock step factory; its first reader is lockStepProvider at the start of
      // initialize2.
      this.lockStepFactoryProvider = LockStepFactory_Factory.create(appComponentImpl.applicationProvider, networkApiProvider, appComponentImpl.toolBoxProvider, AppModule_Companion_GsonFactory.create(), appComponentImpl.fileFactoryProvider, appComponentImpl.velnonorPreferencesProvider);
    }

    /**
     * Second service batch: locking, advanced configuration, task factory, sensors, processes and
     * early statistics pieces. Its lines follow their reads: lock step provider, step machine
     * manager, then lock manager holder; executor factory, configuration factory, then
     * configuration handler.
     */
    private void initialize2(final UpdateModule updateModuleParam, final BaseService serviceParam) {
      this.lockStepProvider = DoubleCheck.provider(LockStepProvider_Factory.create(lockStepFactoryProvider));
      this.stepMachineManagerProvider = DoubleCheck.provider(StepMachineManager_Factory.create(lockStepProvider));
      // Cached holder built from the step machine manager, the backend scope and the root device
      // manager.
      this.lockManagerHolderProvider = DoubleCheck.provider(LockManagerHolder_Factory.create(appComponentImpl.applicationProvider, stepMachineManagerProvider, backendScopeProvider, appComponentImpl.deviceManagerImplProvider));
      this.advancedConfigurationExecutorFactoryProvider = DoubleCheck.provider(AdvancedConfigurationExecutorFactory_Factory.create(appComponentImpl.applicationProvider, AppModule_Companion_GsonFactory.create(), appComponentImpl.toolBoxProvider, appComponentImpl.deviceManagerImplProvider, appComponentImpl.qbicControllerProvider, appComponentImpl.velnonorPreferencesProvider, appComponentImpl.licenseHandlerProvider));
      this.provideAdvancedConfigurationFactoryProvider = DoubleCheck.provider(ServiceModule_Companion_ProvideAdvancedConfigurationFactoryFactory.create(advancedConfigurationExecutorFactoryProvider));
      this.advancedConfigurationHandlerProvider = DoubleCheck.provider(AdvancedConfigurationHandler_Factory.create(AppModule_Companion_GsonFactory.create(), provideAdvancedConfigurationFactoryProvider, appComponentImpl.velnonorPreferencesProvider, appComponentImpl.stateChangeEventPublisherProvider));
      // Unscoped register response processor; it needs provideSchedulerProvider from initialize
      // and lockManagerHolderProvider and advancedConfigurationHandlerProvider from above in this
      // method.
      this.registerResponseProcessorProvider = RegisterResponseProcessor_Factory.create(AppModule_Companion_GsonFactory.create(), appComponentImpl.toolBoxProvider, appComponentImpl.applicationProvider, provideSchedulerProvider, TimeParser_Factory.create(), CrashHandler_Factory.create(), appComponentImpl.deviceManagerImplProvider, lockManagerHolderProvider, appComponentImpl.velnonorPreferencesProvider, advancedConfigurationHandlerProvider);
      // Cached task factory; it reads both response processor providers, so it must sit after
      // registerResponseProcessorProvider.
      this.taskFactoryProvider = DoubleCheck.provider(ServiceModule_Companion_TaskFactoryFactory.create(appComponentImpl.toolBoxProvider, callFactoryProvider, logComponentProvider, networkApiProvider, appComponentImpl.connectivityMonitorProvider, appComponentImpl.velnonorPreferencesProvider, installResponseProcessorProvider, registerResponseProcessorProvider));
      this.usbDeviceProvider = DoubleCheck.provider(ServiceModule_Companion_UsbDeviceProviderFactory.create());
      this.sensorConfigProvider = DoubleCheck.provider(SensorConfigProvider_Factory.create(AppModule_Companion_GsonFactory.create()));
      this.usbDeviceEventReceiverProvider = DoubleCheck.provider(ServiceModule_Companion_UsbDeviceEventReceiverFactory.create(usbDeviceProvider, appComponentImpl.toolBoxProvider));
      this.webSocketConnectionProvider = DoubleCheck.provider(WebSocketConnection_Factory.create());
      // Takes sixteen inputs; it must follow taskFactoryProvider, logComponentProvider and
      // webSocketConnectionProvider, all of which it reads.
      this.backendUseCaseFactoryProvider = DoubleCheck.provider(BackendUseCaseFactory_Factory.create(AppModule_Companion_GsonFactory.create(), provideCacheProvider, appComponentImpl.applicationProvider, appComponentImpl.toolBoxProvider, appComponentImpl.fileFactoryProvider, taskFactoryProvider, logComponentProvider, appComponentImpl.deviceManagerImplProvider, userAgentProvider, networkApiProvider, appComponentImpl.provideTimeSyncControllerImplProvider, webSocketConnectionProvider, appComponentImpl.velnonorPreferencesProvider, cacheResourcesParserProvider, sensorConfigProvider, cacheResourceFileHandlerProvider));
      // Cached device status handler; reads backendUseCaseFactoryProvider from the line above and
      // the root's unscoped crash stat reader provider.
      this.mqttDeviceStatusHandlerProvider = DoubleCheck.provider(MqttDeviceStatusHandler_Factory.create(backendUseCaseFactoryProvider, AppModule_Companion_GsonFactory.create(), appComponentImpl.applicationProvider, appComponentImpl.crashStatReaderProvider, appComponentImpl.velnonorPreferencesProvider));
      // Cached LED control; the unscoped LED command executor provider and the legacy LED
      // processor factory below both receive this one object.
      this.provideT10H2LedControlProvider = DoubleCheck.provider(ServiceModule_Companion_ProvideT10H2LedControlFactory.create());
      this.ledCommandExecutorProvider = LedCommandExecutorProvider_Factory.create(appComponentImpl.toolBoxProvider, appComponentImpl.philipsControllerProvider, appComponentImpl.qbicControllerProvider, provideT10H2LedControlProvider, appComponentImpl.provideProDvxControllerProvider);
      this.ledControlProcessorFactoryProvider = LedControlProcessorFactory_Factory.create(appComponentImpl.toolBoxProvider, appComponentImpl.qbicControllerProvider, provideT10H2LedControlProvider);
      // Collects thirteen inputs, including the two unscoped LED providers from the lines above
      // and the cached device status handler; the GPIO, LED event parser and serial reader
      // factories are created inline.
      this.sensorControllerFactoryProvider = DoubleCheck.provider(SensorControllerFactory_Factory.create(Gpio_Factory.create(), AppModule_Companion_GsonFactory.create(), appComponentImpl.applicationProvider, appComponentImpl.toolBoxProvider, LedEventParser_Factory.create(), usbDeviceProvider, SerialReaderFactory_Factory.create(), sensorConfigProvider, appComponentImpl.velnonorPreferencesProvider, usbDeviceEventReceiverProvider, mqttDeviceStatusHandlerProvider, ledCommandExecutorProvider, ledControlProcessorFactoryProvider));
      // Unscoped; each get() builds a new AI camera report handler over the cached scope and call
      // factory.
      this.aiCameraReportHandlerProvider = AiCameraReportHandler_Factory.create(backendScopeProvider, callFactoryProvider, AppModule_Companion_GsonFactory.create());
      // Cached sensor manager; reads the root's license handler and the sensor controller factory
      // and report handler set above.
      this.provideSensorManagerProvider = DoubleCheck.provider(ServiceModule_Companion_ProvideSensorManagerFactory.create(AppModule_Companion_GsonFactory.create(), appComponentImpl.licenseHandlerProvider, sensorControllerFactoryProvider, sensorConfigProvider, aiCameraReportHandlerProvider));
      // Cached process watcher built from the Application, tool box and root crash stat reader
      // provider.
      this.processWatcherProvider = DoubleCheck.provider(ProcessWatcher_Factory.create(appComponentImpl.applicationProvider, appComponentImpl.toolBoxProvider, appComponentImpl.crashStatReaderProvider));
      this.provideStatisticsDatabaseProvider = DoubleCheck.provider(ServiceModule_Companion_ProvideStatisticsDatabaseProviderFactory.create(appComponentImpl.applicationProvider));
      // Unscoped; each get() makes a new wrapper around the same cached statistics database
      // object.
      this.statisticsDaoWrapperProvider = StatisticsDaoWrapper_Factory.create(provideStatisticsDatabaseProvider);
      // Cached; the same sampler goes to the sampling function factory and to the service.
      this.fpsSamplerProvider = DoubleCheck.provider(FpsSampler_Factory.create());
      this.internetConnectionSamplerProvider = DoubleCheck.provider(InternetConnectionSampler_Factory.create(backendScopeProvider));
    }

    /**
     * Final service batch: statistics controller, update holder, service interface and
     * communicator, user commands, websocket processing and state sync. It depends on fields from
     * both earlier batches.
     */
    private void initialize3(final UpdateModule updateModuleParam, final BaseService serviceParam) {
      // Four unscoped links start here, each wrapping the provider on the line before; the cached
      // statistics controller below is the end of this chain.
      this.samplingFunctionFactoryProvider = SamplingFunctionFactory_Factory.create(appComponentImpl.applicationProvider, fpsSamplerProvider, appComponentImpl.crashStatReaderProvider, internetConnectionSamplerProvider);
      this.samplingFunctionProvider = SamplingFunctionProvider_Factory.create(samplingFunctionFactoryProvider);
      this.statisticsSamplerFactoryProvider = StatisticsSamplerFactory_Factory.create(samplingFunctionProvider);
      this.statisticSamplingSchedulerProvider = StatisticSamplingScheduler_Factory.create(statisticsSamplerFactoryProvider);
      // Unscoped collection and upload handlers; both share the statistics DAO wrapper and call
      // factory providers with the controller.
      this.statisticsCollectionHandlerProvider = StatisticsCollectionHandler_Factory.create(AppModule_Companion_GsonFactory.create(), appComponentImpl.toolBoxProvider, appComponentImpl.fileFactoryProvider, statisticsDaoWrapperProvider);
      this.statisticsUploadHandlerProvider = StatisticsUploadHandler_Factory.create(AppModule_Companion_GsonFactory.create(), appComponentImpl.toolBoxProvider, appComponentImpl.fileFactoryProvider, callFactoryProvider);
      // Cached statistics controller; its eight inputs are all assigned above, in this component
      // or the root.
      this.statisticsControllerProvider = DoubleCheck.provider(StatisticsController_Factory.create(AppModule_Companion_GsonFactory.create(), appComponentImpl.toolBoxProvider, provideSchedulerProvider, appComponentImpl.connectivityMonitorProvider, statisticsDaoWrapperProvider, statisticSamplingSchedulerProvider, statisticsCollectionHandlerProvider, statisticsUploadHandlerProvider));
      // Unscoped; it passes the module plus the scheduler, update use case factory and version
      // manager providers.
      this.updateControllerHolderProvider = UpdateModule_UpdateControllerHolderFactory.create(updateModuleParam, AppModule_Companion_GsonFactory.create(), appComponentImpl.velnonorPreferencesProvider, appComponentImpl.deviceManagerImplProvider, provideSchedulerProvider, updateUseCaseFactoryProvider, appComponentImpl.toolBoxProvider, versionManagerProvider);
      // updateControllerHolderProvider is not cached. The holder that the service interface
      // implementation receives is a different instance from the one injectVelnonorBackendService
      // puts into the service through updateControllerHolder().
      this.velnonorServiceInterfaceImpProvider = DoubleCheck.provider(ServiceModule_Companion_VelnonorServiceInterfaceImpFactory.create(AppModule_Companion_GsonFactory.create(), backendScopeProvider, taskFactoryProvider, callFactoryProvider, appComponentImpl.deviceManagerImplProvider, provideSensorManagerProvider, processWatcherProvider, lockManagerHolderProvider, appComponentImpl.provideTimeSyncControllerImplProvider, appComponentImpl.connectivityMonitorProvider, appComponentImpl.velnonorPreferencesProvider, statisticsControllerProvider, backendUseCaseFactoryProvider, backendAppStateHandlerProvider, updateControllerHolderProvider));
      // Cached communicator wrapping the cached service interface; it must follow that assignment
      // and is itself read by user commands and websocket executors further down.
      this.velnonorServiceCommunicatorProvider = DoubleCheck.provider(ServiceModule_Companion_VelnonorServiceCommunicatorFactory.create(velnonorServiceInterfaceImpProvider));
      // Cached monitor built from an inline timeout watcher factory.
      this.userInactivityMonitorProvider = DoubleCheck.provider(ServiceModule_Companion_UserInactivityMonitorFactory.create(ServiceModule_Companion_TimeoutWatcherFactory.create()));
      // Reads stepMachineManagerProvider and lockStepProvider from initialize2, so it shares the
      // same step machinery with the lock manager holder.
      this.webViewReplaceManagerHolderProvider = DoubleCheck.provider(WebViewReplaceManagerHolder_Factory.create(appComponentImpl.deviceManagerImplProvider, backendScopeProvider, stepMachineManagerProvider, lockStepProvider));
      // Captures velnonorServiceCommunicatorProvider and webViewReplaceManagerHolderProvider, so
      // both must be assigned above this line.
      this.userCommandExecutorFactoryProvider = UserCommandExecutorFactory_Factory.create(AppModule_Companion_GsonFactory.create(), appComponentImpl.applicationProvider, appComponentImpl.toolBoxProvider, appComponentImpl.velnonorPreferencesProvider, appComponentImpl.qbicControllerProvider, backendUseCaseFactoryProvider, appStateDumpProvider, webViewReplaceManagerHolderProvider, velnonorServiceCommunicatorProvider);
      // Unscoped; reads userCommandExecutorFactoryProvider assigned on the line above.
      this.userCommandFactoryProvider = ServiceModule_Companion_UserCommandFactoryFactory.create(AppModule_Companion_GsonFactory.create(), appComponentImpl.toolBoxProvider, userCommandExecutorFactoryProvider);
      // Unscoped websocket executor factory with twenty inputs; it must come after
      // userCommandFactoryProvider and advancedConfigurationHandlerProvider, which it reads.
      this.webSocketCommandExecutorFactoryProvider = WebSocketCommandExecutorFactory_Factory.create(AppModule_Companion_GsonFactory.create(), appComponentImpl.applicationProvider, appComponentImpl.toolBoxProvider, provideSchedulerProvider, TimeParser_Factory.create(), callFactoryProvider, taskFactoryProvider, appComponentImpl.deviceManagerImplProvider, provideSensorManagerProvider, versionManagerProvider, lockManagerHolderProvider, userCommandFactoryProvider, networkApiProvider, appComponentImpl.velnonorPreferencesProvider, backendUseCaseFactoryProvider, backendAppStateHandlerProvider, cacheResourceFileHandlerProvider, webViewReplaceManagerHolderProvider, velnonorServiceCommunicatorProvider, advancedConfigurationHandlerProvider);
      // Unscoped command factory built from the executor factory, backend scope and tool box.
      this.webSocketCommandFactoryProvider = ServiceModule_Companion_WebSocketCommandFactoryFactory.create(webSocketCommandExecutorFactoryProvider, backendScopeProvider, appComponentImpl.toolBoxProvider);
      this.webSocketCommandParserProvider = ServiceModule_Companion_WebSocketCommandParserFactory.create(AppModule_Companion_GsonFactory.create());
      // Cached processor, so it keeps the same command factory and parser providers for the
      // component's life.
      this.webSocketMessageProcessorProvider = DoubleCheck.provider(WebSocketMessageProcessor_Factory.create(webSocketCommandFactoryProvider, webSocketCommandParserProvider));
      // Cached state sync handler sharing the scheduler, backend scope, preferences and state
      // change publisher with other consumers.
      this.stateSyncHandlerProvider = DoubleCheck.provider(StateSyncHandler_Factory.create(AppModule_Companion_GsonFactory.create(), provideSchedulerProvider, backendScopeProvider, appComponentImpl.velnonorPreferencesProvider, appComponentImpl.stateChangeEventPublisherProvider));
    }

    /**
     * Sets every injected member of the service in one pass. Members from cached providers are the
     * same objects other consumers in this component or the root receive, and the first get() on
     * each is where that object is built unless something earlier already asked for it. The cache
     * state watcher, update controller holder, resource file handler, network watcher, crash
     * handler and time parser are new per injection.
     */
    private VelnonorBackendService injectVelnonorBackendService(VelnonorBackendService instance) {
      // The first get() here builds the service interface through its cached provider, which in
      // turn reaches most of the task, sensor and statistics providers.
      VelnonorBackendService_MembersInjector.injectVelnonorServiceCommunicator(instance, (VelnonorServiceCommunicator) velnonorServiceCommunicatorProvider.get());
      VelnonorBackendService_MembersInjector.injectVelnonorPreferences(instance, (VelnonorPreferences) appComponentImpl.velnonorPreferencesProvider.get());
      VelnonorBackendService_MembersInjector.injectWebSocketConnection(instance, (WebSocketConnection) webSocketConnectionProvider.get());
      VelnonorBackendService_MembersInjector.injectToolbox(instance, (ToolBox) appComponentImpl.toolBoxProvider.get());
      VelnonorBackendService_MembersInjector.injectScheduler(instance, (Scheduler) provideSchedulerProvider.get());
      VelnonorBackendService_MembersInjector.injectCallFactory(instance, (CallFactory) callFactoryProvider.get());
      VelnonorBackendService_MembersInjector.injectConnectivityMonitor(instance, (ConnectivityMonitor) appComponentImpl.connectivityMonitorProvider.get());
      VelnonorBackendService_MembersInjector.injectTimeSyncController(instance, (TimeSyncController) appComponentImpl.provideTimeSyncControllerImplProvider.get());
      VelnonorBackendService_MembersInjector.injectStatisticsController(instance, (StatisticsController) statisticsControllerProvider.get());
      VelnonorBackendService_MembersInjector.injectLockManagerHolder(instance, (LockManagerHolder) lockManagerHolderProvider.get());
      VelnonorBackendService_MembersInjector.injectUsbDeviceEventReceiver(instance, (UsbDeviceEventReceiver) usbDeviceEventReceiverProvider.get());
      VelnonorBackendService_MembersInjector.injectSensorManager(instance, (ISensorManager) provideSensorManagerProvider.get());
      VelnonorBackendService_MembersInjector.injectProcessWatcher(instance, (ProcessWatcher) processWatcherProvider.get());
      VelnonorBackendService_MembersInjector.injectFpsSampler(instance, (FpsSampler) fpsSamplerProvider.get());
      VelnonorBackendService_MembersInjector.injectWorkingHoursHandler(instance, (WorkingHoursHandler) appComponentImpl.provideWorkingHoursHandlerProvider.get());
      VelnonorBackendService_MembersInjector.injectCacheStateWatcher(instance, cacheStateWatcher());
      VelnonorBackendService_MembersInjector.injectUpdateControllerHolder(instance, updateControllerHolder());
      // Built directly with its no-arg constructor, so the service's crash handler is a separate
      // object from any made by the inline crash handler factories.
      VelnonorBackendService_MembersInjector.injectCrashHandler(instance, new CrashHandler());
      VelnonorBackendService_MembersInjector.injectLicenseHandler(instance, (LicenseHandler) appComponentImpl.licenseHandlerProvider.get());
      VelnonorBackendService_MembersInjector.injectNetworkApiProvider(instance, (NetworkApiProvider) networkApiProvider.get());
      VelnonorBackendService_MembersInjector.injectCoroutineScope(instance, (CoroutineScope) backendScopeProvider.get());
      VelnonorBackendService_MembersInjector.injectBackendAppStateHandler(instance, (BackendAppStateHandler) backendAppStateHandlerProvider.get());
      VelnonorBackendService_MembersInjector.injectUserInactivityMonitor(instance, (UserInactivityMonitor) userInactivityMonitorProvider.get());
      VelnonorBackendService_MembersInjector.injectUserAgentProvider(instance, (UserAgentProvider) userAgentProvider.get());
      VelnonorBackendService_MembersInjector.injectDeviceManager(instance, (DeviceManager) appComponentImpl.deviceManagerImplProvider.get());
      VelnonorBackendService_MembersInjector.injectBackendUseCaseFactory(instance, (BackendUseCaseFactory) backendUseCaseFactoryProvider.get());
      VelnonorBackendService_MembersInjector.injectWebSocketMessageProcessor(instance, (WebSocketMessageProcessor) webSocketMessageProcessorProvider.get());
      // A new parser per injection, separate from the inline time parser factories used by
      // register response processing and websocket executors.
      VelnonorBackendService_MembersInjector.injectTimeParser(instance, new TimeParser());
      VelnonorBackendService_MembersInjector.injectCacheResourceFileHandler(instance, cacheResourceFileHandler());
      VelnonorBackendService_MembersInjector.injectNetworkWatcher(instance, networkWatcher());
      VelnonorBackendService_MembersInjector.injectWebViewReplaceManagerHolder(instance, (WebViewReplaceManagerHolder) webViewReplaceManagerHolderProvider.get());
      // Uses the module's static gson() method rather than a provider, so this Gson is not shared
      // through any cached field.
      VelnonorBackendService_MembersInjector.injectGson(instance, AppModule_Companion_GsonFactory.gson());
      VelnonorBackendService_MembersInjector.injectAdvancedConfigurationHandler(instance, (AdvancedConfigurationHandler) advancedConfigurationHandlerProvider.get());
      VelnonorBackendService_MembersInjector.injectMqttDeviceStatusHandler(instance, (MqttDeviceStatusHandler) mqttDeviceStatusHandlerProvider.get());
      VelnonorBackendService_MembersInjector.injectStateSyncHandler(instance, (StateSyncHandler) stateSyncHandlerProvider.get());
      return instance;
    }

    /**
     * New watcher per call from the cached tool box and device manager.
     */
    private NetworkWatcher networkWatcher() {
      return new NetworkWatcher((ToolBox) appComponentImpl.toolBoxProvider.get(), (DeviceManager) appComponentImpl.deviceManagerImplProvider.get());
    }

    /**
     * Calls the module's provider method directly with live values, building a new update use case
     * factory and a new version manager on the way; nothing in this component caches the result.
     */
    private UpdateControllerHolder updateControllerHolder() {
      return UpdateModule_UpdateControllerHolderFactory.updateControllerHolder(updateModule, AppModule_Companion_GsonFactory.gson(), (VelnonorPreferences) appComponentImpl.velnonorPreferencesProvider.get(), (DeviceManager) appComponentImpl.deviceManagerImplProvider.get(), (Scheduler) provideSchedulerProvider.get(), updateUseCaseFactory(), (ToolBox) appComponentImpl.toolBoxProvider.get(), versionManager());
    }

    /**
     * Passes appComponentImpl.application directly instead of going through applicationProvider;
     * both refer to the same Application. Its version manager comes from a separate
     * versionManager() call, so one updateControllerHolder() call builds two version managers.
     */
    private UpdateUseCaseFactory updateUseCaseFactory() {
      return UpdateModule_UpdateUseCaseFactoryFactory.updateUseCaseFactory(updateModule, appComponentImpl.application, (CallFactory) callFactoryProvider.get(), (VelnonorPreferences) appComponentImpl.velnonorPreferencesProvider.get(), versionManager(), (DeviceManager) appComponentImpl.deviceManagerImplProvider.get());
    }

    /**
     * A new version manager per call from the static Gson and the cached preferences.
     */
    private VersionManager versionManager() {
      return new VersionManager(AppModule_Companion_GsonFactory.gson(), (VelnonorPreferences) appComponentImpl.velnonorPreferencesProvider.get());
    }

    @Override
    public void inject(VelnonorBackendService service) {
      injectVelnonorBackendService(service);
    }
  }

  // Child component for one activity. The activity is bound through InstanceFactory and also kept
  // raw; DoubleCheck providers here cache per activity component, so a new component gives a new
  // communicator, scheduler and preview controller while root-level objects stay shared.
  // Presentation components made from it read its fields directly.
  public static final class ActivityComponentImpl implements ActivityComponent {
    /**
     * Wraps the activity through InstanceFactory; the communicator, recovery menu resources,
     * layout inflater, view factory, permission info and presentation coroutine scope factories
     * all read it.
     */
    private Provider activityProvider;

    /**
     * Cached; the boot activity, the configuration dialogs and each signage controller receive
     * this same object.
     */
    private Provider clientActionApiImplProvider;

    private Provider clientActionFactoryProvider;

    private Provider clientActionParserProvider;

    private Provider clientForegroundWatcherProvider;

    /**
     * Unscoped; the recovery helper and the presentation javascript interface read this provider,
     * while clientUseCaseFactory() builds instances directly for injectors.
     */
    private Provider clientUseCaseFactoryProvider;

    private Provider dexterPermissionHandlerProvider;

    private Provider frontendScheduledTaskFactoryProvider;

    private Provider keyboardEmulatorControllerProvider;

    private Provider keyboardEmulatorFactoryProvider;

    private Provider keyboardInputHandlerProvider;

    private Provider layoutInflaterProvider;

    private Provider navDirectionProvider;

    private Provider permissionHelperProvider;

    private Provider permissionInfoProvider;

    private Provider previewComponentProvider;

    private Provider previewControllerProvider;

    /**
     * Cached handler; the communicator and each signage controller share it.
     */
    private Provider provideFrontendAppStateHandlerProvider;

    /**
     * Cached memory watchdog; client use case factories and boot activities share it.
     */
    private Provider provideMemoryWatcherProvider;

    /**
     * Activity-level scheduler built from frontend scheduled tasks, separate from the service
     * component's field of the same name.
     */
    private Provider provideSchedulerProvider;

    private Provider recoveryHelperProvider;

    private Provider recoveryMenuResourceProvider;

    private Provider rootPermissionHandlerProvider;

    private Provider sensorEventProvider;

    private Provider settingsPermissionHandlerProvider;

    private Provider snackBarHelperProvider;

    private Provider timeoutWatcherProvider;

    private Provider touchEventHandlerProvider;

    private Provider viewMvcFactoryProvider;

    /**
     * Cached communicator; the frontend scheduled tasks, client use case factory, foreground
     * watcher and presentation objects all hold this one object within the activity component.
     */
    private Provider velnonorClientCommunicatorProvider;

    private final ActivityComponentImpl activityComponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    /**
     * Kept raw because presentation injectors pass it as the back-press dispatcher and the media
     * player resource provider takes the activity itself.
     */
    private final BaseActivity activity;

    private ActivityComponentImpl(AppComponentImpl appComponentImpl, BaseActivity activityParam) {
      this.appComponentImpl = appComponentImpl;
      this.activity = activityParam;
      // Must run before initialize2, which reads permissionInfoProvider and
      // velnonorClientCommunicatorProvider set here.
      initialize(activityParam);
      initialize2(activityParam);
    }

    /**
     * Builds a new factory per call from cached inputs, so each caller gets its own factory over
     * the same dependencies. Example: one SignageFragment injection calls it once directly, once
     * inside signageController(), and once more through contentWebViewClient() and
     * clientCacheManager(), giving three factories.
     */
    private ClientUseCaseFactory clientUseCaseFactory() {
      return new ClientUseCaseFactory(AppModule_Companion_GsonFactory.gson(), appComponentImpl.application, (ToolBox) appComponentImpl.toolBoxProvider.get(), (FileFactory) appComponentImpl.fileFactoryProvider.get(), (DeviceManager) appComponentImpl.deviceManagerImplProvider.get(), (MemoryWatchdog) provideMemoryWatcherProvider.get(), (IPreviewController) previewControllerProvider.get(), (VelnonorPreferences) appComponentImpl.velnonorPreferencesProvider.get(), (VelnonorClientCommunicator) velnonorClientCommunicatorProvider.get());
    }

    /**
     * First activity batch. The communicator is assigned before the frontend scheduled task
     * factory and client use case factory that read it, and the scheduler before the preview
     * controller.
     */
    private void initialize(final BaseActivity activityParam) {
      this.activityProvider = InstanceFactory.create(activityParam);
      this.clientActionApiImplProvider = DoubleCheck.provider(ActivityModule_Companion_ClientActionApiImplFactory.create());
      this.clientActionFactoryProvider = DoubleCheck.provider(ActivityModule_Companion_ClientActionFactoryFactory.create());
      // Unscoped parser; only the communicator factory on this batch reads it.
      this.clientActionParserProvider = ClientActionParser_Factory.create(AppModule_Companion_GsonFactory.create());
      this.provideFrontendAppStateHandlerProvider = DoubleCheck.provider(ActivityModule_Companion_ProvideFrontendAppStateHandlerFactory.create(AppModule_Companion_GsonFactory.create()));
      // Built from the activity binding plus the client action pieces and app state handler set on
      // the lines above, so each activity component's communicator is tied to its own activity.
      this.velnonorClientCommunicatorProvider = DoubleCheck.provider(ActivityModule_Companion_VelnonorClientCommunicatorFactory.create(activityProvider, AppModule_Companion_GsonFactory.create(), clientActionApiImplProvider, clientActionFactoryProvider, clientActionParserProvider, provideFrontendAppStateHandlerProvider));
      // Cached preview component shared by the frontend scheduled task factory and the preview
      // controller.
      this.previewComponentProvider = DoubleCheck.provider(PreviewComponent_Factory.create(appComponentImpl.deviceManagerImplProvider, appComponentImpl.velnonorPreferencesProvider));
      // Unscoped; the cached scheduler on the next line is its reader.
      this.frontendScheduledTaskFactoryProvider = FrontendScheduledTaskFactory_Factory.create(previewComponentProvider, velnonorClientCommunicatorProvider);
      this.provideSchedulerProvider = DoubleCheck.provider(ActivityModule_Companion_ProvideSchedulerFactory.create(frontendScheduledTaskFactoryProvider));
      this.provideMemoryWatcherProvider = DoubleCheck.provider(ActivityModule_Companion_ProvideMemoryWatcherFactory.create(appComponentImpl.applicationProvider, appComponentImpl.velnonorPreferencesProvider));
      // Cached preview controller; must follow provideSchedulerProvider and
      // previewComponentProvider, which it reads.
      this.previewControllerProvider = DoubleCheck.provider(PreviewController_Factory.create(appComponentImpl.velnonorPreferencesProvider, provideSchedulerProvider, previewComponentProvider));
      // Unscoped; reads the memory watcher and preview controller set above, so it must stay after
      // both.
      this.clientUseCaseFactoryProvider = ClientUseCaseFactory_Factory.create(AppModule_Companion_GsonFactory.create(), appComponentImpl.applicationProvider, appComponentImpl.toolBoxProvider, appComponentImpl.fileFactoryProvider, appComponentImpl.deviceManagerImplProvider, provideMemoryWatcherProvider, previewControllerProvider, appComponentImpl.velnonorPreferencesProvider, velnonorClientCommunicatorProvider);
      this.navDirectionProvider = DoubleCheck.provider(ActivityModule_Companion_NavDirectionProviderFactory.create());
      this.recoveryMenuResourceProvider = DoubleCheck.provider(ActivityModule_Companion_RecoveryMenuResourceProviderFactory.create(activityProvider, navDirectionProvider));
      // Cached recovery helper built from the unscoped client use case factory provider and the
      // recovery menu resources from the line above.
      this.recoveryHelperProvider = DoubleCheck.provider(ActivityModule_Companion_RecoveryHelperFactory.create(appComponentImpl.toolBoxProvider, clientUseCaseFactoryProvider, recoveryMenuResourceProvider, appComponentImpl.deviceManagerImplProvider));
      this.sensorEventProvider = DoubleCheck.provider(ActivityModule_Companion_SensorEventProviderFactory.create());
      this.keyboardEmulatorFactoryProvider = DoubleCheck.provider(KeyboardEmulatorFactory_Factory.create(AppModule_Companion_GsonFactory.create(), sensorEventProvider));
      this.keyboardInputHandlerProvider = DoubleCheck.provider(KeyboardInputHandler_Factory.create());
      // Cached keyboard controller; needs the emulator factory and input handler from the two
      // lines above.
      this.keyboardEmulatorControllerProvider = DoubleCheck.provider(KeyboardEmulatorController_Factory.create(keyboardEmulatorFactoryProvider, keyboardInputHandlerProvider));
      this.layoutInflaterProvider = DoubleCheck.provider(ActivityModule_Companion_LayoutInflaterFactory.create(activityProvider));
      this.touchEventHandlerProvider = DoubleCheck.provider(TouchEventHandler_Factory.create(appComponentImpl.applicationProvider));
      // Cached view factory built from the layout inflater, activity and touch handler set above.
      this.viewMvcFactoryProvider = DoubleCheck.provider(ActivityModule_Companion_ViewMvcFactoryFactory.create(AppModule_Companion_GsonFactory.create(), appComponentImpl.toolBoxProvider, layoutInflaterProvider, activityProvider, touchEventHandlerProvider, appComponentImpl.velnonorPreferencesProvider));
      this.timeoutWatcherProvider = DoubleCheck.provider(ActivityModule_Companion_TimeoutWatcherFactory.create());
      this.snackBarHelperProvider = DoubleCheck.provider(SnackBarHelper_Factory.create());
      // Cached permission info read by all three permission handlers in initialize2.
      this.permissionInfoProvider = DoubleCheck.provider(ActivityModule_Companion_PermissionInfoProviderFactory.create(activityProvider));
    }

    /**
     * Second activity batch: the three permission handlers, the helper combining them, and the
     * foreground watcher.
     */
    private void initialize2(final BaseActivity activityParam) {
      this.rootPermissionHandlerProvider = DoubleCheck.provider(ActivityModule_Companion_RootPermissionHandlerFactory.create(appComponentImpl.toolBoxProvider, permissionInfoProvider));
      this.dexterPermissionHandlerProvider = DoubleCheck.provider(ActivityModule_Companion_DexterPermissionHandlerFactory.create(permissionInfoProvider));
      this.settingsPermissionHandlerProvider = DoubleCheck.provider(ActivityModule_Companion_SettingsPermissionHandlerFactory.create(permissionInfoProvider, appComponentImpl.velnonorPreferencesProvider));
      // Must follow all three handler assignments above it, which it reads along with the
      // permission info.
      this.permissionHelperProvider = DoubleCheck.provider(ActivityModule_Companion_PermissionHelperFactory.create(permissionInfoProvider, rootPermissionHandlerProvider, dexterPermissionHandlerProvider, settingsPermissionHandlerProvider));
      // Cached watcher built from the communicator set in initialize.
      this.clientForegroundWatcherProvider = DoubleCheck.provider(ActivityModule_Companion_ClientForegroundWatcherFactory.create(velnonorClientCommunicatorProvider));
    }

    /**
     * Each call builds a new presentation component, so its cached displayer and javascript
     * objects are per call, while the activity and root objects are shared.
     */
    @Override
    public PresentationComponent newPresentationComponent() {
      return new PresentationComponentImpl(appComponentImpl, activityComponentImpl);
    }
  }

  // Injects activities and fragments hosted by an activity. It caches four objects, the displayer
  // command publisher, executor factory, handler and javascript interface; everything else is read
  // from its parent components or built fresh by its helper methods on each injection.
  public static final class PresentationComponentImpl implements PresentationComponent {
    private Provider contentJavascriptInterfaceProvider;

    /**
     * Unscoped, built from the activity binding; the cached displayer command handler is its only
     * reader here.
     */
    private Provider coroutineScopeProvider;

    private Provider displayerCommandEventPublisherProvider;

    private Provider displayerCommandExecutorFactoryProvider;

    private Provider displayerCommandHandlerProvider;

    /**
     * Unscoped; the displayer executor factory and javascript interface both read it.
     */
    private Provider mediaPlayerPropertiesFactoryProvider;

    private final PresentationComponentImpl presentationComponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final ActivityComponentImpl activityComponentImpl;

    private PresentationComponentImpl(AppComponentImpl appComponentImpl,
        ActivityComponentImpl activityComponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.activityComponentImpl = activityComponentImpl;
      initialize();
    }

    /**
     * New manager per call wrapping a new client use case factory.
     */
    private ClientCacheManager clientCacheManager() {
      return new ClientCacheManager(activityComponentImpl.clientUseCaseFactory());
    }

    /**
     * New client per call; it gets a new cache manager, a new failed-URL handler and a new crash
     * stat reader, plus the shared tool box and preferences.
     */
    private ContentWebViewClient contentWebViewClient() {
      return new ContentWebViewClient(AppModule_Companion_GsonFactory.gson(), clientCacheManager(), (ToolBox) appComponentImpl.toolBoxProvider.get(), failedUrlHandler(), (VelnonorPreferences) appComponentImpl.velnonorPreferencesProvider.get(), appComponentImpl.crashStatReader());
    }

    /**
     * New handler per call over the root's cached connectivity monitor.
     */
    private FailedUrlHandler failedUrlHandler() {
      return new FailedUrlHandler((ConnectivityMonitor) appComponentImpl.connectivityMonitorProvider.get());
    }

    /**
     * The publisher precedes the executor factory and handler that read it, and the handler
     * precedes the javascript interface.
     */
    private void initialize() {
      this.mediaPlayerPropertiesFactoryProvider = MediaPlayerPropertiesFactory_Factory.create(AppModule_Companion_GsonFactory.create());
      this.coroutineScopeProvider = PresentationModule_CoroutineScopeFactory.create(activityComponentImpl.activityProvider);
      this.displayerCommandEventPublisherProvider = DoubleCheck.provider(DisplayerCommandEventPublisher_Factory.create());
      // Cached; reads the communicator and preview controller from the activity component and the
      // license handler from the root.
      this.displayerCommandExecutorFactoryProvider = DoubleCheck.provider(DisplayerCommandExecutorFactory_Factory.create(AppModule_Companion_GsonFactory.create(), appComponentImpl.velnonorPreferencesProvider, appComponentImpl.licenseHandlerProvider, activityComponentImpl.velnonorClientCommunicatorProvider, mediaPlayerPropertiesFactoryProvider, activityComponentImpl.previewControllerProvider, displayerCommandEventPublisherProvider));
      this.displayerCommandHandlerProvider = DoubleCheck.provider(DisplayerCommandHandler_Factory.create(coroutineScopeProvider, displayerCommandExecutorFactoryProvider, displayerCommandEventPublisherProvider));
      // Cached; the same object is injected into signage fragments and passed to each signage
      // controller.
      this.contentJavascriptInterfaceProvider = DoubleCheck.provider(PresentationModule_ContentJavascriptInterfaceFactory.create(appComponentImpl.velnonorPreferencesProvider, activityComponentImpl.velnonorClientCommunicatorProvider, mediaPlayerPropertiesFactoryProvider, activityComponentImpl.clientUseCaseFactoryProvider, displayerCommandHandlerProvider));
    }

    /**
     * Sets eleven members; the activity itself serves as back-press dispatcher and a new client
     * use case factory is built each time.
     */
    private BaseConfigurationDialogFragment injectBaseConfigurationDialogFragment(
        BaseConfigurationDialogFragment instance) {
      // The navigation forwarder comes from a static module call at each injection point rather
      // than from a provider field.
      BaseConfigurationDialogFragment_MembersInjector.injectNavigationForwarder(instance, PresentationModule_NavigationForwarderFactory.navigationForwarder());
      BaseConfigurationDialogFragment_MembersInjector.injectClientActionApiImpl(instance, (ClientActionApiImpl) activityComponentImpl.clientActionApiImplProvider.get());
      BaseConfigurationDialogFragment_MembersInjector.injectClientUseCaseFactory(instance, activityComponentImpl.clientUseCaseFactory());
      BaseConfigurationDialogFragment_MembersInjector.injectToolBox(instance, (ToolBox) appComponentImpl.toolBoxProvider.get());
      BaseConfigurationDialogFragment_MembersInjector.injectBackPressDispatcher(instance, activityComponentImpl.activity);
      BaseConfigurationDialogFragment_MembersInjector.injectViewMvcFactory(instance, (ViewMvcFactory) activityComponentImpl.viewMvcFactoryProvider.get());
      BaseConfigurationDialogFragment_MembersInjector.injectTimeoutWatcher(instance, (TimeoutWatcher) activityComponentImpl.timeoutWatcherProvider.get());
      BaseConfigurationDialogFragment_MembersInjector.injectSnackBarHelper(instance, (SnackBarHelper) activityComponentImpl.snackBarHelperProvider.get());
      BaseConfigurationDialogFragment_MembersInjector.injectDeviceManager(instance, (DeviceManager) appComponentImpl.deviceManagerImplProvider.get());
      BaseConfigurationDialogFragment_MembersInjector.injectGson(instance, AppModule_Companion_GsonFactory.gson());
      BaseConfigurationDialogFragment_MembersInjector.injectFileFactory(instance, (FileFactory) appComponentImpl.fileFactoryProvider.get());
      return instance;
    }

    /**
     * Injects twenty-three members into the boot activity through this presentation component; the
     * scheduler, recovery helper, keyboard controller and memory watchdog come from the owning
     * activity component, and the crash handler, interceptor, use case factory and crash stat
     * reader are new each time.
     */
    private BootActivity injectBootActivity(BootActivity instance) {
      BootActivity_MembersInjector.injectVelnonorPreferences(instance, (VelnonorPreferences) appComponentImpl.velnonorPreferencesProvider.get());
      BootActivity_MembersInjector.injectVelnonorClientCommunicator(instance, (VelnonorClientCommunicator) activityComponentImpl.velnonorClientCommunicatorProvider.get());
      BootActivity_MembersInjector.injectClientActionApiImpl(instance, (ClientActionApiImpl) activityComponentImpl.clientActionApiImplProvider.get());
      BootActivity_MembersInjector.injectScheduler(instance, (Scheduler) activityComponentImpl.provideSchedulerProvider.get());
      BootActivity_MembersInjector.injectRecoveryMenuHelper(instance, (RecoveryMenuHelper) activityComponentImpl.recoveryHelperProvider.get());
      BootActivity_MembersInjector.injectNavigationForwarder(instance, PresentationModule_NavigationForwarderFactory.navigationForwarder());
      BootActivity_MembersInjector.injectNavDirectionProvider(instance, (NavDirectionProvider) activityComponentImpl.navDirectionProvider.get());
      BootActivity_MembersInjector.injectKeyboardEmulatorController(instance, (KeyboardEmulatorController) activityComponentImpl.keyboardEmulatorControllerProvider.get());
      BootActivity_MembersInjector.injectSensorEventProvider(instance, (SensorEventProvider) activityComponentImpl.sensorEventProvider.get());
      BootActivity_MembersInjector.injectViewMvcFactory(instance, (ViewMvcFactory) activityComponentImpl.viewMvcFactoryProvider.get());
      BootActivity_MembersInjector.injectTimeoutWatcher(instance, (TimeoutWatcher) activityComponentImpl.timeoutWatcherProvider.get());
      BootActivity_MembersInjector.injectClientUseCaseFactory(instance, activityComponentImpl.clientUseCaseFactory());
      BootActivity_MembersInjector.injectPreviewController(instance, (IPreviewController) activityComponentImpl.previewControllerProvider.get());
      BootActivity_MembersInjector.injectCrashHandler(instance, new CrashHandler());
      BootActivity_MembersInjector.injectToolBox(instance, (ToolBox) appComponentImpl.toolBoxProvider.get());
      BootActivity_MembersInjector.injectMemoryWatchdog(instance, (MemoryWatchdog) activityComponentImpl.provideMemoryWatcherProvider.get());
      BootActivity_MembersInjector.injectSnackBarHelper(instance, (SnackBarHelper) activityComponentImpl.snackBarHelperProvider.get());
      // A new interceptor per injection over the activity's cached touch handler and communicator.
      BootActivity_MembersInjector.injectUserInteractionInterceptor(instance, userInteractionInterceptor());
      BootActivity_MembersInjector.injectScreenshotProvider(instance, (ScreenshotProvider) appComponentImpl.screenshotProvider.get());
      BootActivity_MembersInjector.injectDeviceManager(instance, (DeviceManager) appComponentImpl.deviceManagerImplProvider.get());
      BootActivity_MembersInjector.injectFileFactory(instance, (FileFactory) appComponentImpl.fileFactoryProvider.get());
      BootActivity_MembersInjector.injectGson(instance, AppModule_Companion_GsonFactory.gson());
      // A new reader from the root helper, separate from the provider-based readers in the service
      // component.
      BootActivity_MembersInjector.injectCrashStatReader(instance, appComponentImpl.crashStatReader());
      return instance;
    }

    /**
     * Sets four members, all from the activity component except the forwarder from the static
     * module call.
     */
    private ConfigurationFragment injectConfigurationFragment(ConfigurationFragment instance) {
      ConfigurationFragment_MembersInjector.injectNavDirectionProvider(instance, (NavDirectionProvider) activityComponentImpl.navDirectionProvider.get());
      ConfigurationFragment_MembersInjector.injectNavigationForwarder(instance, PresentationModule_NavigationForwarderFactory.navigationForwarder());
      ConfigurationFragment_MembersInjector.injectClientCommunicator(instance, (VelnonorClientCommunicator) activityComponentImpl.velnonorClientCommunicatorProvider.get());
      ConfigurationFragment_MembersInjector.injectViewMvcFactory(instance, (ViewMvcFactory) activityComponentImpl.viewMvcFactoryProvider.get());
      return instance;
    }

    /**
     * The activity itself is the back-press dispatcher; the use case factory is new per injection.
     */
    private ConnectedPortsDialogFragment injectConnectedPortsDialogFragment(
        ConnectedPortsDialogFragment instance) {
      ConnectedPortsDialogFragment_MembersInjector.injectBackPressDispatcher(instance, activityComponentImpl.activity);
      ConnectedPortsDialogFragment_MembersInjector.injectClientUseCaseFactory(instance, activityComponentImpl.clientUseCaseFactory());
      ConnectedPortsDialogFragment_MembersInjector.injectViewMvcFactory(instance, (ViewMvcFactory) activityComponentImpl.viewMvcFactoryProvider.get());
      return instance;
    }

    /**
     * Three members; the activity again serves as back-press dispatcher.
     */
    private InfoDialogFragment injectInfoDialogFragment(InfoDialogFragment instance) {
      InfoDialogFragment_MembersInjector.injectViewMvcFactory(instance, (ViewMvcFactory) activityComponentImpl.viewMvcFactoryProvider.get());
      InfoDialogFragment_MembersInjector.injectNavigationForwarder(instance, PresentationModule_NavigationForwarderFactory.navigationForwarder());
      InfoDialogFragment_MembersInjector.injectBackPressDispatcher(instance, activityComponentImpl.activity);
      return instance;
    }

    private LoadingDialogFragment injectLoadingDialogFragment(LoadingDialogFragment instance) {
      LoadingDialogFragment_MembersInjector.injectNavigationForwarder(instance, PresentationModule_NavigationForwarderFactory.navigationForwarder());
      LoadingDialogFragment_MembersInjector.injectViewMvcFactory(instance, (ViewMvcFactory) activityComponentImpl.viewMvcFactoryProvider.get());
      LoadingDialogFragment_MembersInjector.injectBackPressDispatcher(instance, activityComponentImpl.activity);
      return instance;
    }

    private PromptDialogFragment injectPromptDialogFragment(PromptDialogFragment instance) {
      PromptDialogFragment_MembersInjector.injectNavigationForwarder(instance, PresentationModule_NavigationForwarderFactory.navigationForwarder());
      PromptDialogFragment_MembersInjector.injectViewMvcFactory(instance, (ViewMvcFactory) activityComponentImpl.viewMvcFactoryProvider.get());
      PromptDialogFragment_MembersInjector.injectBackPressDispatcher(instance, activityComponentImpl.activity);
      return instance;
    }

    private PropertiesDialogFragment injectPropertiesDialogFragment(
        PropertiesDialogFragment instance) {
      PropertiesDialogFragment_MembersInjector.injectBackPressDispatcher(instance, activityComponentImpl.activity);
      PropertiesDialogFragment_MembersInjector.injectClientUseCaseFactory(instance, activityComponentImpl.clientUseCaseFactory());
      PropertiesDialogFragment_MembersInjector.injectViewMvcFactory(instance, (ViewMvcFactory) activityComponentImpl.viewMvcFactoryProvider.get());
      return instance;
    }

    private RecoveryAppListFragment injectRecoveryAppListFragment(RecoveryAppListFragment instance) {
      RecoveryAppListFragment_MembersInjector.injectViewMvcFactory(instance, (ViewMvcFactory) activityComponentImpl.viewMvcFactoryProvider.get());
      RecoveryAppListFragment_MembersInjector.injectBackPressDispatcher(instance, activityComponentImpl.activity);
      RecoveryAppListFragment_MembersInjector.injectSnackbarHelper(instance, (SnackBarHelper) activityComponentImpl.snackBarHelperProvider.get());
      RecoveryAppListFragment_MembersInjector.injectClientUseCaseFactory(instance, activityComponentImpl.clientUseCaseFactory());
      return instance;
    }

    /**
     * Sets thirteen members. signageController() and mediaPlayersController() each build large
     * object trees fresh per injection, whereas the javascript interface and displayer command
     * publisher are this component's cached ones, the same objects the signage controller
     * receives.
     */
    private SignageFragment injectSignageFragment(SignageFragment instance) {
      SignageFragment_MembersInjector.injectVelnonorPreferences(instance, (VelnonorPreferences) appComponentImpl.velnonorPreferencesProvider.get());
      SignageFragment_MembersInjector.injectSignageController(instance, signageController());
      SignageFragment_MembersInjector.injectMediaPlayerController(instance, mediaPlayersController());
      SignageFragment_MembersInjector.injectNavigationForwarder(instance, PresentationModule_NavigationForwarderFactory.navigationForwarder());
      SignageFragment_MembersInjector.injectNavDirectionProvider(instance, (NavDirectionProvider) activityComponentImpl.navDirectionProvider.get());
      SignageFragment_MembersInjector.injectUseCaseFactory(instance, activityComponentImpl.clientUseCaseFactory());
      SignageFragment_MembersInjector.injectViewMvcFactory(instance, (ViewMvcFactory) activityComponentImpl.viewMvcFactoryProvider.get());
      SignageFragment_MembersInjector.injectRecoveryMenuHelper(instance, (RecoveryMenuHelper) activityComponentImpl.recoveryHelperProvider.get());
      SignageFragment_MembersInjector.injectPreviewController(instance, (IPreviewController) activityComponentImpl.previewControllerProvider.get());
      SignageFragment_MembersInjector.injectContentJavascriptInterface(instance, (ContentJavascriptInterface) contentJavascriptInterfaceProvider.get());
      SignageFragment_MembersInjector.injectVelnonorClientCommunicator(instance, (VelnonorClientCommunicator) activityComponentImpl.velnonorClientCommunicatorProvider.get());
      SignageFragment_MembersInjector.injectScreenshotProvider(instance, (ScreenshotProvider) appComponentImpl.screenshotProvider.get());
      SignageFragment_MembersInjector.injectDisplayerCommandEventPublisher(instance, (DisplayerCommandEventPublisher) displayerCommandEventPublisherProvider.get());
      return instance;
    }

    /**
     * Sets sixteen members; the boot receiver comes from a static module call and the preference
     * migration handler from the root's cached provider.
     */
    private SplashFragment injectSplashFragment(SplashFragment instance) {
      SplashFragment_MembersInjector.injectNavigationForwarder(instance, PresentationModule_NavigationForwarderFactory.navigationForwarder());
      SplashFragment_MembersInjector.injectNavDirectionForwarder(instance, (NavDirectionProvider) activityComponentImpl.navDirectionProvider.get());
      SplashFragment_MembersInjector.injectVelnonorClientCommunicator(instance, (VelnonorClientCommunicator) activityComponentImpl.velnonorClientCommunicatorProvider.get());
      SplashFragment_MembersInjector.injectVelnonorPreferences(instance, (VelnonorPreferences) appComponentImpl.velnonorPreferencesProvider.get());
      SplashFragment_MembersInjector.injectPermissionHelper(instance, (PermissionHelper) activityComponentImpl.permissionHelperProvider.get());
      SplashFragment_MembersInjector.injectClientUseCaseFactory(instance, activityComponentImpl.clientUseCaseFactory());
      SplashFragment_MembersInjector.injectBootReceiver(instance, PresentationModule_BootReceiverFactory.bootReceiver());
      SplashFragment_MembersInjector.injectViewMvcFactory(instance, (ViewMvcFactory) activityComponentImpl.viewMvcFactoryProvider.get());
      SplashFragment_MembersInjector.injectPreferenceMigrationHandler(instance, (PreferenceMigrationHandler) appComponentImpl.providePreferenceMigrationHandlerProvider.get());
      SplashFragment_MembersInjector.injectToolBox(instance, (ToolBox) appComponentImpl.toolBoxProvider.get());
      SplashFragment_MembersInjector.injectCrashHandler(instance, new CrashHandler());
      SplashFragment_MembersInjector.injectClientForegroundWatcher(instance, (ClientForegroundWatcher) activityComponentImpl.clientForegroundWatcherProvider.get());
      SplashFragment_MembersInjector.injectSnackBarHelper(instance, (SnackBarHelper) activityComponentImpl.snackBarHelperProvider.get());
      SplashFragment_MembersInjector.injectDeviceManager(instance, (DeviceManager) appComponentImpl.deviceManagerImplProvider.get());
      SplashFragment_MembersInjector.injectFileFactory(instance, (FileFactory) appComponentImpl.fileFactoryProvider.get());
      SplashFragment_MembersInjector.injectGson(instance, AppModule_Companion_GsonFactory.gson());
      return instance;
    }

    /**
     * New factory per call with a fresh controller from the root's helper; the other device
     * controller and preferences come from cached providers.
     */
    private MediaPlayerFactory mediaPlayerFactory() {
      return MediaPlayerModule_MediaPlayerFactoryFactory.mediaPlayerFactory((ToolBox) appComponentImpl.toolBoxProvider.get(), (QbicController) appComponentImpl.qbicControllerProvider.get(), appComponentImpl.philipsController(), (VelnonorPreferences) appComponentImpl.velnonorPreferencesProvider.get());
    }

    /**
     * Built from data sources and an analytics listener factory obtained through static module
     * calls, plus a new media player factory and resource provider.
     */
    private MediaPlayerRepository mediaPlayerRepository() {
      return MediaPlayerModule_MediaPlayerRepositoryFactory.mediaPlayerRepository(MediaPlayerModule_MediaPlayerDataSourceFactory.mediaPlayerDataSource(), mediaPlayerFactory(), MediaPlayerModule_MediaPlayerViewDataSourceFactory.mediaPlayerViewDataSource(), resourceProvider(), MediaPlayerModule_AnalyticsListenerFactoryFactory.analyticsListenerFactory(), (ToolBox) appComponentImpl.toolBoxProvider.get());
    }

    /**
     * Calls resourceProvider() here and again inside mediaPlayerRepository(), so that helper runs
     * twice for each controller built.
     */
    private MediaPlayersController mediaPlayersController() {
      return MediaPlayerModule_MediaPlayerControllerFactory.mediaPlayerController(resourceProvider(), mediaPlayerRepository());
    }

    /**
     * Uses the raw activity and the cached preferences.
     */
    private ResourceProvider resourceProvider() {
      return MediaPlayerModule_ResourceProviderFactory.resourceProvider(activityComponentImpl.activity, (VelnonorPreferences) appComponentImpl.velnonorPreferencesProvider.get());
    }

    /**
     * Fifteen constructor arguments; a new web view client, a new chrome client and a new client
     * use case factory per call, with the rest except Gson coming from cached providers.
     */
    private SignageController signageController() {
      return new SignageController(AppModule_Companion_GsonFactory.gson(), (VelnonorPreferences) appComponentImpl.velnonorPreferencesProvider.get(), (VelnonorClientCommunicator) activityComponentImpl.velnonorClientCommunicatorProvider.get(), (ClientActionApiImpl) activityComponentImpl.clientActionApiImplProvider.get(), contentWebViewClient(), new ContentChromeClient(), (ContentJavascriptInterface) contentJavascriptInterfaceProvider.get(), activityComponentImpl.clientUseCaseFactory(), (SensorEventProvider) activityComponentImpl.sensorEventProvider.get(), (IPreviewController) activityComponentImpl.previewControllerProvider.get(), (FrontendAppStateHandler) activityComponentImpl.provideFrontendAppStateHandlerProvider.get(), (ToolBox) appComponentImpl.toolBoxProvider.get(), (Scheduler) activityComponentImpl.provideSchedulerProvider.get(), (KeyboardEmulatorController) activityComponentImpl.keyboardEmulatorControllerProvider.get(), (DisplayerCommandEventPublisher) displayerCommandEventPublisherProvider.get());
    }

    /**
     * New interceptor per call over the cached touch handler and communicator.
     */
    private UserInteractionInterceptor userInteractionInterceptor() {
      return new UserInteractionInterceptor((TouchEventHandler) activityComponentImpl.touchEventHandlerProvider.get(), (VelnonorClientCommunicator) activityComponentImpl.velnonorClientCommunicatorProvider.get());
    }

    /**
     * Sets nothing on the activity; the call returns at once.
     */
    @Override
    public void inject(ReviveActivity reviveActivity) {
    }

    @Override
    public void inject(BootActivity activity) {
      // Delegates to the helper and discards the returned instance, since the caller already holds
      // it.
      injectBootActivity(activity);
    }

    @Override
    public void inject(SplashFragment splashFragment) {
      injectSplashFragment(splashFragment);
    }

    @Override
    public void inject(SignageFragment signageFragment) {
      // Each call builds new signage and media player controllers through the helper.
      injectSignageFragment(signageFragment);
    }

    @Override
    public void inject(ConfigurationFragment configurationFragment) {
      injectConfigurationFragment(configurationFragment);
    }

    @Override
    public void inject(BaseConfigurationDialogFragment baseConfigurationDialogFragment) {
      injectBaseConfigurationDialogFragment(baseConfigurationDialogFragment);
    }

    @Override
    public void inject(RecoveryAppListFragment recoveryAppListFragment) {
      injectRecoveryAppListFragment(recoveryAppListFragment);
    }

    @Override
    public void inject(PropertiesDialogFragment propertiesDialogFragment) {
      injectPropertiesDialogFragment(propertiesDialogFragment);
    }

    @Override
    public void inject(ConnectedPortsDialogFragment connectedPortsDialogFragment) {
      injectConnectedPortsDialogFragment(connectedPortsDialogFragment);
    }

    @Override
    public void inject(InfoDialogFragment infoDialogFragment) {
      injectInfoDialogFragment(infoDialogFragment);
    }

    @Override
    public void inject(PromptDialogFragment promptDialogFragment) {
      injectPromptDialogFragment(promptDialogFragment);
    }

    @Override
    public void inject(LoadingDialogFragment loadingDialogFragment) {
      injectLoadingDialogFragment(loadingDialogFragment);
    }
  }
}
