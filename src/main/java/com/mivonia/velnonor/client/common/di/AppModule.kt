/*
 * Dagger module that builds the app-wide graph: Android helpers, a Gson configured for enum-set
 * fields, device controllers and their factory, working-hours handling, preference migrations and
 * the time-sync controllers. Most providers are @AppScope, so one instance is shared for the
 * component's lifetime, while gson builds a fresh, identically configured instance for every
 * injection. The time-sync pieces share one CoroutineScope and one TimeSyncConfiguration, so the
 * host chosen there reaches the controller, the handler factory and the service provider alike.
 */
package com.mivonia.velnonor.client.common.di

import android.app.Application
import android.content.Context
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.mivonia.velnonor.client.backendprocess.common.FileFactory
import com.mivonia.velnonor.client.backendprocess.deviceapi.DeviceApiFactory
import com.mivonia.velnonor.client.backendprocess.deviceapi.DeviceManager
import com.mivonia.velnonor.client.backendprocess.deviceapi.DeviceManagerImpl
import com.mivonia.velnonor.client.backendprocess.deviceapi.base.DeviceInfoCollector
import com.mivonia.velnonor.client.backendprocess.deviceapi.base.ScreenshotProvider
import com.mivonia.velnonor.client.backendprocess.deviceapi.philips.PhilipsController
import com.mivonia.velnonor.client.backendprocess.deviceapi.philips.intent.IntentActionProvider
import com.mivonia.velnonor.client.backendprocess.deviceapi.prodvx.ProDvxController
import com.mivonia.velnonor.client.backendprocess.deviceapi.qbic.QbicController
import com.mivonia.velnonor.client.backendprocess.deviceapi.sony.SonyController
import com.mivonia.velnonor.client.backendprocess.deviceapi.vestel.VestelController
import com.mivonia.velnonor.client.backendprocess.features.state.StateChangeEventPublisher
import com.mivonia.velnonor.client.backendprocess.features.workinghours.WorkingHoursHandler
import com.mivonia.velnonor.client.backendprocess.features.workinghours.usecase.PowerStateCheckerUseCase
import com.mivonia.velnonor.client.backendprocess.rest.data.responses.register.EnumSetAdapter
import com.mivonia.velnonor.client.backendprocess.rest.data.responses.register.SpecialLicense
import com.mivonia.velnonor.client.backendprocess.rest.data.responses.register.SupportedFeature
import com.mivonia.velnonor.client.common.license.LicenseHandler
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences
import com.mivonia.velnonor.client.preference.PreferenceMigrationHandler
import com.mivonia.velnonor.client.preference.migrations.ShowDeviceNameMigration
import com.mivonia.velnonor.client.preference.migrations.WorkingHoursMigration
import dagger.Binds
import dagger.Module
import dagger.Provides
import info.velnonor.sync.GetTimeController
import info.velnonor.sync.GetTimeHandlerFactory
import info.velnonor.sync.SetTimeController
import info.velnonor.sync.TimeServiceProvider
import info.velnonor.sync.TimeSyncController
import info.velnonor.sync.TimeSyncControllerImpl
import info.velnonor.sync.common.TimeSyncConfiguration
import info.velnonor.utils.connectivity.ConnectivityMonitor
import info.velnonor.wb_tools.ToolBox
import info.velnonor.wb_tools.ToolFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

@Module
abstract class AppModule {

    @Module
    companion object {
        @AppScope
        @Provides
        fun connectivityMonitor(application: Application): ConnectivityMonitor {
            return ConnectivityMonitor(application)
        }

        @AppScope
        @Provides
        fun fileFactory(application: Application): FileFactory {
            return FileFactory(application)
        }

        /**
         * Not scoped, so DeviceApiFactory and WorkingHoursHandler each receive their own instance.
         * Gson applies these adapters only to fields whose declared type is exactly HashSet of
         * SpecialLicense or of SupportedFeature, and each adapter is given its enum class and that
         * enum's UNKNOWN constant.
         */
        @Provides
        fun gson(): Gson {
            return GsonBuilder()
                    .registerTypeAdapter(
                            object : TypeToken<HashSet<SpecialLicense>>() {}.type,
                            EnumSetAdapter(SpecialLicense::class.java, SpecialLicense.UNKNOWN)
                    )
                    .registerTypeAdapter(
                            object : TypeToken<HashSet<SupportedFeature>>() {}.type,
                            EnumSetAdapter(SupportedFeature::class.java, SupportedFeature.UNKNOWN)
                    )
                    .create()
        }

        @AppScope
        @Provides
        fun licenseHandler(velnonorPreferences: VelnonorPreferences): LicenseHandler {
            return LicenseHandler(velnonorPreferences)
        }

        /**
         * Gathers every device controller and the shared helpers into one factory; arguments are
         * passed by name, so their order here does not matter.
         */
        @AppScope
        @Provides
        fun provideDeviceApiFactory(
                gson: Gson,
                application: Application,
                toolBox: ToolBox,
                fileFactory: FileFactory,
                qbicController: QbicController,
                sonyController: SonyController,
                philipsController: PhilipsController,
                vestelController: VestelController,
                proDvxController: ProDvxController,
                screenshotProvider: ScreenshotProvider,
                deviceInfoCollector: DeviceInfoCollector,
                workingHoursHandler: WorkingHoursHandler,
                velnonorPreferences: VelnonorPreferences
        ): DeviceApiFactory {
            return DeviceApiFactory(
                    gson = gson,
                    context = application,
                    toolBox = toolBox,
                    fileFactory = fileFactory,
                    qbicController = qbicController,
                    sonyController = sonyController,
                    philipsController = philipsController,
                    proDvxController = proDvxController,
                    vestelController = vestelController,
                    screenshotProvider = screenshotProvider,
                    deviceInfoCollector = deviceInfoCollector,
                    workingHoursHandler = workingHoursHandler,
                    velnonorPreferences = velnonorPreferences
            )
        }

        /**
         * Receives the one CoroutineScope bound in this module, from provideTimSyncScope, which
         * TimeSyncControllerImpl also gets.
         */
        @AppScope
        @Provides
        fun provideGetTimeController(
                coroutineScope: CoroutineScope
        ): GetTimeController {
            return GetTimeController(coroutineScope)
        }

        /**
         * GetTimeHandlerFactory and TimeServiceProvider read the same app-scoped
         * TimeSyncConfiguration instance.
         */
        @AppScope
        @Provides
        fun provideGetTimeHandlerFactory(
                timeSyncConfiguration: TimeSyncConfiguration
        ): GetTimeHandlerFactory {
            return GetTimeHandlerFactory(timeSyncConfiguration)
        }

        @AppScope
        @Provides
        fun provideIntentActionProvider(application: Application): IntentActionProvider {
            return IntentActionProvider(application)
        }

        /**
         * Both migrations are passed as object singletons, in this list order.
         */
        @AppScope
        @Provides
        fun providePreferenceMigrationHandler(
                application: Application,
                velnonorPreferences: VelnonorPreferences
        ): PreferenceMigrationHandler {
            return PreferenceMigrationHandler(
                    application,
                    velnonorPreferences,
                    listOf(
                            WorkingHoursMigration,
                            ShowDeviceNameMigration
                    )
            )
        }

        /**
         * Arguments are positional, and preferences come before toolBox here, unlike in the
         * parameter list, so a change to the constructor's order needs matching care.
         */
        @AppScope
        @Provides
        fun provideProDvxController(
                application: Application,
                toolBox: ToolBox,
                velnonorPreferences: VelnonorPreferences
        ): ProDvxController {
            return ProDvxController(
                    application,
                    velnonorPreferences,
                    toolBox
            )
        }

        /**
         * Passes the application context, not the Application object itself.
         */
        @AppScope
        @Provides
        fun provideSetTimeController(
                application: Application,
                toolBox: ToolBox
        ): SetTimeController {
            return SetTimeController(
                    context = application.applicationContext,
                    toolBox = toolBox
            )
        }

        /**
         * SupervisorJob keeps one failing child coroutine from cancelling its siblings or the
         * scope, and work runs on the IO dispatcher. Anything in this component that injects a
         * plain CoroutineScope gets this single instance.
         */
        @AppScope
        @Provides
        fun provideTimSyncScope(): CoroutineScope {
            return CoroutineScope(SupervisorJob() + Dispatchers.IO)
        }

        /**
         * Exposed only as the TimeSyncController interface; every collaborator is one of the
         * app-scoped instances provided above.
         */
        @AppScope
        @Provides
        fun provideTimeSyncControllerImpl(
                coroutineScope: CoroutineScope,
                timeSyncConfiguration: TimeSyncConfiguration,
                setTimeController: SetTimeController,
                getTimeController: GetTimeController,
                getTimeHandlerFactory: GetTimeHandlerFactory,
                timeServiceProvider: TimeServiceProvider
        ): TimeSyncController {
            return TimeSyncControllerImpl(
                    coroutineScope = coroutineScope,
                    timeSyncConfiguration = timeSyncConfiguration,
                    setTimeController = setTimeController,
                    getTimeController = getTimeController,
                    getTimeHandlerFactory = getTimeHandlerFactory,
                    timeServiceProvider = timeServiceProvider
            )
        }

        @AppScope
        @Provides
        fun provideTimeSyncServiceCheckHandler(
                timeSyncConfiguration: TimeSyncConfiguration
        ): TimeServiceProvider {
            return TimeServiceProvider(timeSyncConfiguration)
        }

        /**
         * Builds a one-element host list; the property is read only when this provider first runs,
         * and the default host is used when the property is unset.
         */
        @AppScope
        @Provides
        fun provideTimeSyncStateHandler(): TimeSyncConfiguration {
            return TimeSyncConfiguration(
                    timeServiceUrlList = listOf(
                            // A setting (system property) may point it elsewhere.
                            System.getProperty("velnonor.ntpHost", "time.cloudflare.com")
                    )
            )
        }

        @AppScope
        @Provides
        fun provideVestelController(): VestelController {
            return VestelController()
        }

        @AppScope
        @Provides
        fun provideWorkingHoursHandler(
                velnonorPreferences: VelnonorPreferences,
                gson: Gson,
                powerStateCheckerUseCase: PowerStateCheckerUseCase,
                stateChangeEventPublisher: StateChangeEventPublisher
        ): WorkingHoursHandler {
            return WorkingHoursHandler(
                    velnonorPreferences = velnonorPreferences,
                    gson = gson,
                    powerStateCheckerUseCase = powerStateCheckerUseCase,
                    stateChangeEventPublisher = stateChangeEventPublisher
            )
        }

        @AppScope
        @Provides
        fun qbicController(): QbicController {
            return QbicController()
        }

        @AppScope
        @Provides
        fun sonyController(): SonyController {
            return SonyController()
        }

        /**
         * Scoped, so getDefaultToolBox runs once and every provider above that takes a ToolBox
         * shares the result.
         */
        @AppScope
        @Provides
        fun toolBox(toolFactory: ToolFactory) = ToolBox.getDefaultToolBox(toolFactory)

        @AppScope
        @Provides
        fun toolFactory(application: Application) = ToolFactory(application)
    }

    /**
     * Any request for Context is served by the Application given to the component builder.
     */
    @Binds
    abstract fun bindContext(application: Application): Context

    /**
     * Requests for DeviceManager receive DeviceManagerImpl; this binding adds no scope of its own.
     */
    @Binds
    abstract fun bindDeviceManager(deviceManagerImpl: DeviceManagerImpl): DeviceManager
}
