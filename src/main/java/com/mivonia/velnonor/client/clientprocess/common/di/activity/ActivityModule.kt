/*
 * Wires the object graph for one activity. The companion's @Provides methods build helper objects,
 * and the abstract @Binds methods expose the bound BaseActivity itself as Context, NavDrawerHelper
 * and BackPressDispatcher and map two more types to implementations. Every @Provides here is
 * @ActivityScope, so each ActivityComponent builds each object at most once and hands that
 * instance to every consumer; for example, one PermissionInfoProvider is shared by the three
 * permission handlers and PermissionHelper. Gson, ToolBox, TouchEventHandler, VelnonorPreferences,
 * ClientActionParser, DeviceManager, ClientUseCaseFactory and Application are not produced here
 * and must resolve from elsewhere in the graph.
 */
package com.mivonia.velnonor.client.clientprocess.common.di.activity

import android.app.Application
import android.content.Context
import android.view.LayoutInflater

import com.google.gson.Gson
import com.mivonia.utils.schedule.scheduler.ScheduledTaskFactory
import com.mivonia.utils.schedule.scheduler.Scheduler
import com.mivonia.velnonor.client.backendprocess.clientaction.ClientActionFactory
import com.mivonia.velnonor.client.backendprocess.clientaction.ClientActionParser
import com.mivonia.velnonor.client.backendprocess.deviceapi.DeviceManager
import com.mivonia.velnonor.client.clientprocess.FrontendScheduledTaskFactory
import com.mivonia.velnonor.client.clientprocess.NavDrawerHelper
import com.mivonia.velnonor.client.clientprocess.common.permissions.PermissionHelper
import com.mivonia.velnonor.client.clientprocess.common.permissions.PermissionInfoProvider
import com.mivonia.velnonor.client.clientprocess.common.permissions.handler.DexterPermissionHandler
import com.mivonia.velnonor.client.clientprocess.common.permissions.handler.RootPermissionHandler
import com.mivonia.velnonor.client.clientprocess.common.permissions.handler.SettingsPermissionHandler
import com.mivonia.velnonor.client.clientprocess.common.preview.IPreviewController
import com.mivonia.velnonor.client.clientprocess.common.preview.PreviewController
import com.mivonia.velnonor.client.clientprocess.common.recovery.RecoveryMenuHelper
import com.mivonia.velnonor.client.clientprocess.common.recovery.RecoveryMenuResourceProvider
import com.mivonia.velnonor.client.clientprocess.common.touch.TouchEventHandler
import com.mivonia.velnonor.client.clientprocess.features.SensorEventProvider
import com.mivonia.velnonor.client.clientprocess.ipc.ClientActionApiImpl
import com.mivonia.velnonor.client.clientprocess.ipc.VelnonorClientCommunicator
import com.mivonia.velnonor.client.clientprocess.screens.common.NavDirectionProvider
import com.mivonia.velnonor.client.clientprocess.screens.common.ViewMvcFactory
import com.mivonia.velnonor.client.clientprocess.screens.common.controllers.BackPressDispatcher
import com.mivonia.velnonor.client.clientprocess.screens.common.controllers.BaseActivity
import com.mivonia.velnonor.client.clientprocess.usecases.ClientUseCaseFactory
import com.mivonia.velnonor.client.common.ClientForegroundWatcher
import com.mivonia.velnonor.client.common.MemoryWatchdog
import com.mivonia.velnonor.client.common.appsate.signage.FrontendAppStateHandler
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences
import com.mivonia.velnonor.client.common.timeout.SimpleTimeoutWatcher
import com.mivonia.velnonor.client.common.timeout.TimeoutWatcher

import dagger.Binds
import dagger.Module
import dagger.Provides

import info.velnonor.wb_tools.ToolBox

@Module
abstract class ActivityModule {

    @Module
    companion object {

        /**
         * Context resolves to the activity through bindContext, so this is the activity's own
         * inflater, and views that ViewMvcFactory inflates through it take the activity's theme.
         */
        @ActivityScope
        @Provides
        fun layoutInflater(context: Context): LayoutInflater {
            return LayoutInflater.from(context)
        }

        /**
         * Dagger fills the parameters by type, but the constructor call below is positional:
         * inflater, drawer helper, touch handler, preferences, tool box, then Gson. The
         * NavDrawerHelper it gets is the activity itself, through the navDrawerHelper binding.
         */
        @ActivityScope
        @Provides
        fun viewMvcFactory(
            gson: Gson,
            toolBox: ToolBox,
            layoutInflater: LayoutInflater,
            navDrawerHelper: NavDrawerHelper,
            touchEventHandler: TouchEventHandler,
            velnonorPreferences: VelnonorPreferences
        ): ViewMvcFactory {
            return ViewMvcFactory(
                layoutInflater,
                navDrawerHelper,
                touchEventHandler,
                velnonorPreferences,
                toolBox,
                gson
            )
        }

        /**
         * One per activity component; RecoveryMenuResourceProvider receives this same instance.
         */
        @ActivityScope
        @Provides
        fun navDirectionProvider(): NavDirectionProvider {
            return NavDirectionProvider()
        }

        /**
         * This single handler per activity is the one passed into VelnonorClientCommunicator.
         */
        @ActivityScope
        @Provides
        fun provideFrontendAppStateHandler(gson: Gson): FrontendAppStateHandler {
            return FrontendAppStateHandler(gson)
        }

        /**
         * Built on the activity Context. Because it is scoped, the root, Dexter and settings
         * handlers and PermissionHelper all receive this one instance.
         */
        @ActivityScope
        @Provides
        fun permissionInfoProvider(context: Context): PermissionInfoProvider {
            return PermissionInfoProvider(context)
        }

        /**
         * Only requests for TimeoutWatcher reach this method; a request typed as
         * SimpleTimeoutWatcher does not receive this scoped instance.
         */
        @ActivityScope
        @Provides
        fun timeoutWatcher(): TimeoutWatcher {
            return SimpleTimeoutWatcher()
        }


        @ActivityScope
        @Provides
        fun rootPermissionHandler(
            toolBox: ToolBox,
            permissionInfoProvider: PermissionInfoProvider
        ): RootPermissionHandler {
            return RootPermissionHandler(toolBox, permissionInfoProvider)
        }

        @ActivityScope
        @Provides
        fun dexterPermissionHandler(permissionInfoProvider: PermissionInfoProvider): DexterPermissionHandler {
            return DexterPermissionHandler(permissionInfoProvider)
        }

        /**
         * This is the only permission handler here that also receives VelnonorPreferences.
         */
        @ActivityScope
        @Provides
        fun settingsPermissionHandler(
            permissionInfoProvider: PermissionInfoProvider,
            velnonorPreferences: VelnonorPreferences
        ): SettingsPermissionHandler {
            return SettingsPermissionHandler(
                permissionInfoProvider,
                velnonorPreferences
            )
        }

        /**
         * Receives the same scoped provider and handler instances built above, which are the ones
         * any other consumer in this activity graph gets.
         */
        @ActivityScope
        @Provides
        fun permissionHelper(
            permissionInfoProvider: PermissionInfoProvider,
            rootPermissionHandler: RootPermissionHandler,
            dexterPermissionHandler: DexterPermissionHandler,
            settingsPermissionHandler: SettingsPermissionHandler
        ): PermissionHelper {
            return PermissionHelper(
                permissionInfoProvider,
                rootPermissionHandler,
                dexterPermissionHandler,
                settingsPermissionHandler
            )
        }

        /**
         * ScheduledTaskFactory resolves to FrontendScheduledTaskFactory through
         * bindScheduledTaskFactory, so this Scheduler is built with the frontend factory.
         */
        @ActivityScope
        @Provides
        fun provideScheduler(scheduledTaskFactory: ScheduledTaskFactory): Scheduler {
            return Scheduler(scheduledTaskFactory)
        }

        /**
         * Takes the Application rather than the activity Context, so it does not depend on
         * bindContext.
         */
        @ActivityScope
        @Provides
        fun provideMemoryWatcher(
            application: Application,
            velnonorPreferences: VelnonorPreferences
        ): MemoryWatchdog {
            return MemoryWatchdog(application, velnonorPreferences)
        }

        @ActivityScope
        @Provides
        fun recoveryMenuResourceProvider(context: Context, navDirectionProvider: NavDirectionProvider): RecoveryMenuResourceProvider {
            return RecoveryMenuResourceProvider(context, navDirectionProvider)
        }

        /**
         * Uses the scoped RecoveryMenuResourceProvider above, which holds the activity Context and
         * the shared NavDirectionProvider.
         */
        @ActivityScope
        @Provides
        fun recoveryHelper(
            toolBox: ToolBox,
            clientUseCaseFactory: ClientUseCaseFactory,
            recoveryMenuResourceProvider: RecoveryMenuResourceProvider,
            deviceManager: DeviceManager
        ): RecoveryMenuHelper {
            return RecoveryMenuHelper(
                toolBox,
                clientUseCaseFactory,
                recoveryMenuResourceProvider,
                deviceManager
            )
        }

        /**
         * Obtained from the static createClientActionFactory() rather than a constructor. Scoping
         * means that call runs at most once per activity component.
         */
        @ActivityScope
        @Provides
        fun clientActionFactory(): ClientActionFactory {
            return ClientActionFactory.createClientActionFactory()
        }

        /**
         * Provided as the concrete class, and the communicator below asks for it by that type.
         */
        @ActivityScope
        @Provides
        fun clientActionApiImpl(): ClientActionApiImpl {
            return ClientActionApiImpl()
        }

        /**
         * Combines the activity Context and the scoped ClientActionApiImpl, ClientActionFactory
         * and FrontendAppStateHandler with the Gson and ClientActionParser supplied from
         * elsewhere. Because it is scoped, ClientForegroundWatcher here and
         * ContentJavascriptInterface in PresentationModule get this same communicator.
         */
        @ActivityScope
        @Provides
        fun velnonorClientCommunicator(
            context: Context,
            gson: Gson,
            clientActionApiImpl: ClientActionApiImpl,
            clientActionFactory: ClientActionFactory,
            clientActionParser: ClientActionParser,
            frontendAppStateHandler: FrontendAppStateHandler
        ): VelnonorClientCommunicator {
            return VelnonorClientCommunicator(
                context,
                gson,
                clientActionApiImpl,
                clientActionFactory,
                clientActionParser,
                frontendAppStateHandler
            )
        }

        /**
         * Wraps the shared communicator, so it needs no Context of its own.
         */
        @ActivityScope
        @Provides
        fun clientForegroundWatcher(velnonorClientCommunicator: VelnonorClientCommunicator): ClientForegroundWatcher {
            return ClientForegroundWatcher(velnonorClientCommunicator)
        }

        /**
         * Scoped, so one provider serves this whole activity graph, including its presentation
         * components.
         */
        @ActivityScope
        @Provides
        fun sensorEventProvider(): SensorEventProvider {
            return SensorEventProvider()
        }
    }

    /**
     * BaseActivity must implement NavDrawerHelper for this to compile; consumers such as
     * ViewMvcFactory receive the activity itself.
     */
    @Binds
    abstract fun navDrawerHelper(activity: BaseActivity): NavDrawerHelper

    /**
     * This binding is unscoped, so whether all IPreviewController consumers share one object
     * depends on how PreviewController itself is bound.
     */
    @Binds
    abstract fun bindPreviewController(previewController: PreviewController): IPreviewController

    /**
     * Requests for BackPressDispatcher get the same BaseActivity passed to
     * ActivityComponent.Builder.activity().
     */
    @Binds
    abstract fun backPressDispatcher(activity: BaseActivity): BackPressDispatcher

    /**
     * This binding makes Context the activity. layoutInflater, permissionInfoProvider,
     * recoveryMenuResourceProvider and velnonorClientCommunicator all depend on it.
     */
    @Binds
    abstract fun bindContext(activity: BaseActivity): Context

    /**
     * Every ScheduledTaskFactory consumer, including provideScheduler above, receives
     * FrontendScheduledTaskFactory, which Dagger must be able to build elsewhere in the graph.
     */
    @Binds
    abstract fun bindScheduledTaskFactory(frontendScheduledTaskFactory: FrontendScheduledTaskFactory): ScheduledTaskFactory
}
