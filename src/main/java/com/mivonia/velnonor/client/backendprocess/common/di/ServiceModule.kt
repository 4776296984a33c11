/*
 * Wires the backend service's object graph for the ServiceComponent subcomponent. Abstract @Binds
 * methods map interfaces to concrete classes, and the companion's @Provides methods build objects
 * that need explicit arguments or setup. Providers marked @ServiceScope yield one instance per
 * ServiceComponent, and BaseService builds that component lazily once per service instance. So the
 * coroutine scope, sensor manager, network stack and the other scoped objects are shared by every
 * consumer in that graph, while unmarked providers run again on each injection. Providers chain:
 * the scheduler is built from the bound scheduled task factory, and the service communicator wraps
 * the scoped interface implementation.
 */
package com.mivonia.velnonor.client.backendprocess.common.di

import android.content.Context
import com.google.gson.Gson
import com.mivonia.utils.schedule.scheduler.ScheduledTaskFactory
import com.mivonia.utils.schedule.scheduler.Scheduler
import com.mivonia.velnonor.client.backendprocess.BackendScheduledTaskFactory
import com.mivonia.velnonor.client.backendprocess.ProcessWatcher
import com.mivonia.velnonor.client.backendprocess.advancedconfiguration.AdvancedConfigurationFactory
import com.mivonia.velnonor.client.backendprocess.advancedconfiguration.AdvancedConfigurationHandler
import com.mivonia.velnonor.client.backendprocess.advancedconfiguration.IAdvancedConfigurationHandler
import com.mivonia.velnonor.client.backendprocess.advancedconfiguration.executor.AdvancedConfigurationExecutorFactory
import com.mivonia.velnonor.client.backendprocess.common.networking.NetworkApiProvider
import com.mivonia.velnonor.client.backendprocess.configuration.VelnonorBackendServiceConfiguration
import com.mivonia.velnonor.client.backendprocess.deviceapi.DeviceManager
import com.mivonia.velnonor.client.backendprocess.features.lock.LockManagerHolder
import com.mivonia.velnonor.client.backendprocess.features.log.LogComponent
import com.mivonia.velnonor.client.backendprocess.features.monitor.UserInactivityMonitor
import com.mivonia.velnonor.client.backendprocess.features.sensor.ISensorManager
import com.mivonia.velnonor.client.backendprocess.features.sensor.SensorControllerFactory
import com.mivonia.velnonor.client.backendprocess.features.sensor.SensorManager
import com.mivonia.velnonor.client.backendprocess.features.sensor.configuration.SensorConfigProvider
import com.mivonia.velnonor.client.backendprocess.features.sensor.report.AiCameraReportHandler
import com.mivonia.velnonor.client.backendprocess.features.state.IStateSyncHandler
import com.mivonia.velnonor.client.backendprocess.features.state.StateSyncHandler
import com.mivonia.velnonor.client.backendprocess.features.statistics.StatisticsController
import com.mivonia.velnonor.client.backendprocess.features.statistics.db.StatisticsDatabaseProvider
import com.mivonia.velnonor.client.backendprocess.features.update.UpdateControllerHolder
import com.mivonia.velnonor.client.backendprocess.ipc.VelnonorServiceCommunicator
import com.mivonia.velnonor.client.backendprocess.ipc.VelnonorServiceInterfaceImp
import com.mivonia.velnonor.client.backendprocess.networkcall.CallFactory
import com.mivonia.velnonor.client.backendprocess.networkcall.responseprocessor.InstallResponseProcessor
import com.mivonia.velnonor.client.backendprocess.networkcall.responseprocessor.RegisterResponseProcessor
import com.mivonia.velnonor.client.backendprocess.rest.VelnonorSignageApiDecorator
import com.mivonia.velnonor.client.backendprocess.tasks.TaskFactory
import com.mivonia.velnonor.client.backendprocess.usecase.BackendUseCaseFactory
import com.mivonia.velnonor.client.backendprocess.websocket.WebSocketCommandParser
import com.mivonia.velnonor.client.backendprocess.websocket.factory.WebSocketCommandExecutorFactory
import com.mivonia.velnonor.client.backendprocess.websocket.factory.WebSocketCommandFactory
import com.mivonia.velnonor.client.backendprocess.websocket.usercommands.UserCommandExecutorFactory
import com.mivonia.velnonor.client.backendprocess.websocket.usercommands.UserCommandFactory
import com.mivonia.velnonor.client.common.BackgroundDispatcher
import com.mivonia.velnonor.client.common.appsate.signage.BackendAppStateHandler
import com.mivonia.velnonor.client.common.crashlytics.CrashHandler
import com.mivonia.velnonor.client.common.license.LicenseHandler
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences
import com.mivonia.velnonor.client.common.timeout.SimpleTimeoutWatcher
import com.mivonia.velnonor.client.common.timeout.TimeoutWatcher
import dagger.Binds
import dagger.Module
import dagger.Provides
import info.velnonor.custom_led.t10h2.T10H2LedControl
import info.velnonor.network_core.networking.NetworkCore
import info.velnonor.network_core.networking.response.NetworkResponseAdapterFactory
import info.velnonor.sync.TimeSyncController
import info.velnonor.usb.UsbDeviceEventReceiver
import info.velnonor.usb.UsbDeviceProvider
import info.velnonor.utils.connectivity.ConnectivityMonitor
import info.velnonor.wb_tools.ToolBox
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import retrofit2.converter.gson.GsonConverterFactory

@Module
abstract class ServiceModule {

    /**
     * Any request for IStateSyncHandler receives the StateSyncHandler that Dagger constructs; this
     * method has no body and creates nothing itself.
     */
    @Binds
    abstract fun bindStateSyncHandler(stateSyncHandler: StateSyncHandler): IStateSyncHandler

    /**
     * Consumers of IAdvancedConfigurationHandler get AdvancedConfigurationHandler, so they can
     * depend on the interface alone.
     */
    @Binds
    abstract fun bindAdvancedConfigurationHandler(advancedConfigurationHandler: AdvancedConfigurationHandler): IAdvancedConfigurationHandler

    /**
     * ISensorManager resolves to the SensorManager from provideSensorManager, which is scoped, so
     * the interface and the concrete type give one shared object per component.
     */
    @Binds
    abstract fun sensorManager(sensorManager: SensorManager): ISensorManager

    /**
     * Makes BackendScheduledTaskFactory the ScheduledTaskFactory that provideScheduler hands to
     * Scheduler.
     */
    @Binds
    abstract fun bindScheduledTaskFactory(backendScheduledTaskFactory: BackendScheduledTaskFactory): ScheduledTaskFactory

    /**
     * Providers here are static to Dagger; their scope annotations, not the companion, decide how
     * often each one runs.
     */
    companion object {
        /**
         * Runs once per component; every ISensorManager injection, including the one in
         * velnonorServiceInterfaceImp, routes through this instance.
         */
        @Provides
        @ServiceScope
        fun provideSensorManager(
            gson: Gson,
            licenseHandler: LicenseHandler,
            sensorControllerFactory: SensorControllerFactory,
            sensorConfigProvider: SensorConfigProvider,
            aiCameraReportHandler: AiCameraReportHandler
        ): SensorManager = SensorManager(
            gson,
            licenseHandler,
            sensorControllerFactory,
            sensorConfigProvider,
            aiCameraReportHandler
        )

        /**
         * Scoped, so the service interface implementation and every other task consumer share one
         * TaskFactory and its collaborators.
         */
        @Provides
        @ServiceScope
        fun taskFactory(
            toolBox: ToolBox,
            callFactory: CallFactory,
            logComponent: LogComponent,
            networkApiProvider: NetworkApiProvider,
            connectivityMonitor: ConnectivityMonitor,
            velnonorPreferences: VelnonorPreferences,
            installResponseProcessor: InstallResponseProcessor,
            registerResponseProcessor: RegisterResponseProcessor,
        ): TaskFactory = TaskFactory(
            toolBox,
            callFactory,
            logComponent,
            networkApiProvider,
            connectivityMonitor,
            velnonorPreferences,
            installResponseProcessor,
            registerResponseProcessor,
        )

        /**
         * Unscoped: each injection calls UserCommandFactory.create again and gets its own factory
         * over the shared Gson and ToolBox.
         */
        @Provides
        fun userCommandFactory(
            gson: Gson,
            toolBox: ToolBox,
            userCommandExecutorFactory: UserCommandExecutorFactory
        ): UserCommandFactory = UserCommandFactory.create(gson, toolBox, userCommandExecutorFactory)

        /**
         * One USB device provider per component, shared by usbDeviceEventReceiver and any other
         * consumer.
         */
        @Provides
        @ServiceScope
        fun usbDeviceProvider(): UsbDeviceProvider = UsbDeviceProvider()

        /**
         * Unscoped, so each consumer gets a new parser instance.
         */
        @Provides
        fun webSocketCommandParser(gson: Gson) = WebSocketCommandParser(gson)

        /**
         * The converter comes from GsonConverterFactory.create() with its default Gson, not the
         * injected Gson. Being scoped, this provider asks for the adapter factory once per
         * component.
         */
        @Provides
        @ServiceScope
        fun networkCore(networkResponseAdapterFactory: NetworkResponseAdapterFactory) = NetworkCore(
            GsonConverterFactory.create(),
            networkResponseAdapterFactory
        )

        /**
         * Reads the same scoped VelnonorBackendServiceConfiguration instance as any other
         * consumer in this component.
         */
        @Provides
        @ServiceScope
        fun networkApiProvider(
            velnonorBackendServiceConfiguration: VelnonorBackendServiceConfiguration,
            networkCore: NetworkCore,
            crashHandler: CrashHandler,
            timeSyncController: TimeSyncController,
            velnonorSignageApiDecorator: VelnonorSignageApiDecorator
        ): NetworkApiProvider {
            // The NetworkCore passed here is the scoped instance from networkCore, so all API
            // clients built by this provider share one network stack.
            return NetworkApiProvider(
                velnonorBackendServiceConfiguration,
                networkCore,
                crashHandler,
                timeSyncController,
                velnonorSignageApiDecorator
            )
        }

        /**
         * One LED controller per component; repeated injections return the same object.
         */
        @Provides
        @ServiceScope
        fun provideT10H2LedControl() = T10H2LedControl()

        /**
         * Unscoped, but the scoped networkCore consumes it only when NetworkCore is first built.
         */
        @Provides
        fun networkResponseAdapterFactory() = NetworkResponseAdapterFactory()

        /**
         * Parameters arrive as (usbDeviceProvider, toolBox) while the constructor takes toolBox
         * first; the receiver and other consumers share the scoped UsbDeviceProvider.
         */
        @Provides
        @ServiceScope
        fun usbDeviceEventReceiver(usbDeviceProvider: UsbDeviceProvider, toolBox: ToolBox) = UsbDeviceEventReceiver(
            toolBox,
            usbDeviceProvider
        )

        /**
         * Scoped, so VelnonorServiceCommunicator and any other consumer work with one
         * implementation. Its sensorManager comes through the ISensorManager binding, and its
         * scope is the shared backendScope.
         */
        @Provides
        @ServiceScope
        fun velnonorServiceInterfaceImp(
            gson: Gson,
            scope: CoroutineScope,
            taskFactory: TaskFactory,
            callFactory: CallFactory,
            deviceManager: DeviceManager,
            sensorManager: ISensorManager,
            processWatcher: ProcessWatcher,
            lockManagerHolder: LockManagerHolder,
            timeSyncController: TimeSyncController,
            connectivityMonitor: ConnectivityMonitor,
            velnonorPreferences: VelnonorPreferences,
            statisticsController: StatisticsController,
            backendUseCaseFactory: BackendUseCaseFactory,
            backendAppStateHandler: BackendAppStateHandler,
            updateControllerHolder: UpdateControllerHolder
        ) = VelnonorServiceInterfaceImp(
            gson,
            scope,
            taskFactory,
            callFactory,
            deviceManager,
            sensorManager,
            processWatcher,
            lockManagerHolder,
            timeSyncController,
            connectivityMonitor,
            velnonorPreferences,
            statisticsController,
            backendUseCaseFactory,
            backendAppStateHandler,
            updateControllerHolder
        )

        /**
         * Wraps the scoped VelnonorServiceInterfaceImp, so the communicator and any direct
         * consumer of the implementation work on the same object.
         */
        @Provides
        @ServiceScope
        fun velnonorServiceCommunicator(velnonorServiceInterfaceImp: VelnonorServiceInterfaceImp) = VelnonorServiceCommunicator(
            velnonorServiceInterfaceImp
        )

        /**
         * Scoped so the database setup below runs once per component rather than on every
         * injection.
         */
        @ServiceScope
        @Provides
        fun provideStatisticsDatabaseProvider(context: Context): StatisticsDatabaseProvider {
            // initializeDb is called before the provider is returned, so no consumer receives an
            // uninitialised database provider.
            return StatisticsDatabaseProvider(context).apply { initializeDb() }
        }

        /**
         * One Scheduler per component, so every consumer schedules through the same instance.
         */
        @Provides
        @ServiceScope
        fun provideScheduler(
            scheduledTaskFactory: ScheduledTaskFactory
        ): Scheduler {
            // The ScheduledTaskFactory here is the BackendScheduledTaskFactory from the @Binds
            // mapping above.
            return Scheduler(scheduledTaskFactory)
        }

        /**
         * Scoped: the advanced configuration factory is created once and shared.
         */
        @Provides
        @ServiceScope
        fun provideAdvancedConfigurationFactory(
            advancedConfigurationExecutorFactory: AdvancedConfigurationExecutorFactory
        ): AdvancedConfigurationFactory {
            // Built through the static create function with the executor factory that Dagger
            // supplies.
            return AdvancedConfigurationFactory.create(advancedConfigurationExecutorFactory)
        }

        /**
         * One configuration object per component; networkApiProvider and every other consumer read
         * and change the same instance.
         */
        @Provides
        @ServiceScope
        fun velnonorBackendServiceConfiguration() = VelnonorBackendServiceConfiguration()

        /**
         * Scoped so every CoroutineScope consumer, including velnonorServiceInterfaceImp and
         * webSocketCommandFactory, launches on this one scope, and cancelling it stops all of
         * them.
         */
        @Provides
        @ServiceScope
        fun backendScope(): CoroutineScope =
            CoroutineScope(with(BackgroundDispatcher) { Dispatchers.Background } + SupervisorJob())

        /**
         * Unscoped, so each injection builds a new factory, but every one receives the shared
         * backendScope, so its commands' coroutines run under the component's single scope.
         */
        @Provides
        fun webSocketCommandFactory(
            webSocketCommandExecutorFactory: WebSocketCommandExecutorFactory,
            backendScope: CoroutineScope,
            toolBox: ToolBox
        ): WebSocketCommandFactory {
            // Arguments go to create in the order executor factory, scope, toolbox.
            return WebSocketCommandFactory.create(
                webSocketCommandExecutorFactory, backendScope, toolBox
            )
        }

        /**
         * Scoped monitor; its TimeoutWatcher comes from the unscoped timeoutWatcher provider, so
         * this monitor holds its own watcher.
         */
        @Provides
        @ServiceScope
        fun userInactivityMonitor(timeoutWatcher: TimeoutWatcher): UserInactivityMonitor {
            return UserInactivityMonitor(timeoutWatcher)
        }

        /**
         * Unscoped: every TimeoutWatcher injection gets a separate SimpleTimeoutWatcher, so
         * consumers do not share one watcher instance.
         */
        @Provides
        fun timeoutWatcher(): TimeoutWatcher {
            return SimpleTimeoutWatcher()
        }
    }
}
