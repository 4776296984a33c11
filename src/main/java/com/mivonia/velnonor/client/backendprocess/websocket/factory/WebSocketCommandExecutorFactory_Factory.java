/*
 * Assembles WebSocketCommandExecutorFactory objects from twenty suppliers, one for each
 * constructor argument. The suppliers are stored once at construction and left untouched until
 * get(). get() asks each of them for a value and hands the twenty results to newInstance, which
 * calls the constructor directly. Each get() therefore yields a new object, while the suppliers
 * themselves are reused across calls. create() and the public constructor are interchangeable ways
 * to set up this factory.
 */
package com.mivonia.velnonor.client.backendprocess.websocket.factory;

import android.content.Context;

import com.google.gson.Gson;
import com.mivonia.utils.schedule.scheduler.Scheduler;
import com.mivonia.velnonor.client.backendprocess.advancedconfiguration.IAdvancedConfigurationHandler;
import com.mivonia.velnonor.client.backendprocess.common.networking.NetworkApiProvider;
import com.mivonia.velnonor.client.backendprocess.deviceapi.DeviceManager;
import com.mivonia.velnonor.client.backendprocess.features.cache.util.resource.CacheResourceFileHandler;
import com.mivonia.velnonor.client.backendprocess.features.lock.LockManagerHolder;
import com.mivonia.velnonor.client.backendprocess.features.lock.WebViewReplaceManagerHolder;
import com.mivonia.velnonor.client.backendprocess.features.schedule.TimeParser;
import com.mivonia.velnonor.client.backendprocess.features.sensor.ISensorManager;
import com.mivonia.velnonor.client.backendprocess.features.update.version.VersionManager;
import com.mivonia.velnonor.client.backendprocess.ipc.VelnonorServiceCommunicator;
import com.mivonia.velnonor.client.backendprocess.networkcall.CallFactory;
import com.mivonia.velnonor.client.backendprocess.tasks.TaskFactory;
import com.mivonia.velnonor.client.backendprocess.usecase.BackendUseCaseFactory;
import com.mivonia.velnonor.client.backendprocess.websocket.usercommands.UserCommandFactory;
import com.mivonia.velnonor.client.common.appsate.signage.BackendAppStateHandler;
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences;

import info.velnonor.wb_tools.ToolBox;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * As a dagger Factory, this class is also a Provider, so it can be handed to any code that expects
 * a Provider of WebSocketCommandExecutorFactory.
 */
public final class WebSocketCommandExecutorFactory_Factory implements Factory<WebSocketCommandExecutorFactory> {
    /**
     * Each field holds a supplier, not the dependency itself, and nothing is built until get()
     * runs. Whether repeated get() calls see the same Gson or a new one depends on how that
     * supplier was bound.
     */
    private final Provider<Gson> gsonProvider;
    /**
     * Like the other suppliers, this one is asked on every build; this class keeps the supplier,
     * never the Context it yields.
     */
    private final Provider<Context> contextProvider;
    private final Provider<ToolBox> toolBoxProvider;
    private final Provider<Scheduler> schedulerProvider;
    private final Provider<TimeParser> timeParserProvider;
    private final Provider<CallFactory> callFactoryProvider;
    private final Provider<TaskFactory> taskFactoryProvider;
    private final Provider<DeviceManager> deviceManagerProvider;
    private final Provider<ISensorManager> sensorManagerProvider;
    private final Provider<VersionManager> versionManagerProvider;
    private final Provider<LockManagerHolder> lockManagerHolderProvider;
    private final Provider<UserCommandFactory> userCommandFactoryProvider;
    /**
     * Unlike its neighbours, this field's name has no trailing Provider. It still holds a supplier
     * of NetworkApiProvider, and calling its get() yields the NetworkApiProvider passed as the
     * thirteenth argument.
     */
    private final Provider<NetworkApiProvider> networkApiProvider;
    private final Provider<VelnonorPreferences> velnonorPreferencesProvider;
    private final Provider<BackendUseCaseFactory> backendUseCaseFactoryProvider;
    private final Provider<BackendAppStateHandler> backendAppStateHandlerProvider;
    private final Provider<CacheResourceFileHandler> cacheResourceFileHandlerProvider;
    private final Provider<WebViewReplaceManagerHolder> webViewReplaceManagerHolderProvider;
    private final Provider<VelnonorServiceCommunicator> velnonorServiceCommunicatorProvider;
    /**
     * This is the last supplier, so get() asks it last, and a failure in any earlier supplier
     * means it is never called for that build.
     */
    private final Provider<IAdvancedConfigurationHandler> advancedConfigurationHandlerProvider;

    /**
     * Stores the twenty suppliers without calling or checking them. A null supplier goes unnoticed
     * here and only fails with a NullPointerException when get() dereferences it.
     */
    public WebSocketCommandExecutorFactory_Factory(Provider<Gson> gsonProvider, Provider<Context> contextProvider, Provider<ToolBox> toolBoxProvider, Provider<Scheduler> schedulerProvider, Provider<TimeParser> timeParserProvider, Provider<CallFactory> callFactoryProvider, Provider<TaskFactory> taskFactoryProvider, Provider<DeviceManager> deviceManagerProvider, Provider<ISensorManager> sensorManagerProvider, Provider<VersionManager> versionManagerProvider, Provider<LockManagerHolder> lockManagerHolderProvider, Provider<UserCommandFactory> userCommandFactoryProvider, Provider<NetworkApiProvider> networkApiProvider, Provider<VelnonorPreferences> velnonorPreferencesProvider, Provider<BackendUseCaseFactory> backendUseCaseFactoryProvider, Provider<BackendAppStateHandler> backendAppStateHandlerProvider, Provider<CacheResourceFileHandler> cacheResourceFileHandlerProvider, Provider<WebViewReplaceManagerHolder> webViewReplaceManagerHolderProvider, Provider<VelnonorServiceCommunicator> velnonorServiceCommunicatorProvider, Provider<IAdvancedConfigurationHandler> advancedConfigurationHandlerProvider) {
        // These assignments only copy references; the suppliers are kept for the lifetime of this
        // factory and reused by every get() call.
        this.gsonProvider = gsonProvider;
        this.contextProvider = contextProvider;
        this.toolBoxProvider = toolBoxProvider;
        this.schedulerProvider = schedulerProvider;
        this.timeParserProvider = timeParserProvider;
        this.callFactoryProvider = callFactoryProvider;
        this.taskFactoryProvider = taskFactoryProvider;
        this.deviceManagerProvider = deviceManagerProvider;
        this.sensorManagerProvider = sensorManagerProvider;
        this.versionManagerProvider = versionManagerProvider;
        this.lockManagerHolderProvider = lockManagerHolderProvider;
        this.userCommandFactoryProvider = userCommandFactoryProvider;
        this.networkApiProvider = networkApiProvider;
        this.velnonorPreferencesProvider = velnonorPreferencesProvider;
        this.backendUseCaseFactoryProvider = backendUseCaseFactoryProvider;
        this.backendAppStateHandlerProvider = backendAppStateHandlerProvider;
        this.cacheResourceFileHandlerProvider = cacheResourceFileHandlerProvider;
        this.webViewReplaceManagerHolderProvider = webViewReplaceManagerHolderProvider;
        this.velnonorServiceCommunicatorProvider = velnonorServiceCommunicatorProvider;
        this.advancedConfigurationHandlerProvider = advancedConfigurationHandlerProvider;
    }

    /**
     * Java evaluates arguments left to right, so the suppliers are asked in declaration order,
     * from gson to advancedConfigurationHandler. If one throws, the build stops and the later
     * suppliers are never called. For example, a failure in the DeviceManager supplier, eighth in
     * line, leaves the remaining twelve untouched.
     */
    @Override
    public WebSocketCommandExecutorFactory get() {
        return newInstance(gsonProvider.get(), contextProvider.get(), toolBoxProvider.get(), schedulerProvider.get(), timeParserProvider.get(), callFactoryProvider.get(), taskFactoryProvider.get(), deviceManagerProvider.get(), sensorManagerProvider.get(), versionManagerProvider.get(), lockManagerHolderProvider.get(), userCommandFactoryProvider.get(), networkApiProvider.get(), velnonorPreferencesProvider.get(), backendUseCaseFactoryProvider.get(), backendAppStateHandlerProvider.get(), cacheResourceFileHandlerProvider.get(), webViewReplaceManagerHolderProvider.get(), velnonorServiceCommunicatorProvider.get(), advancedConfigurationHandlerProvider.get());
    }

    /**
     * Static counterpart to the constructor that takes the same twenty suppliers in the same
     * order. It returns a new, unshared factory on each call rather than using a holder, because
     * each factory carries its own suppliers.
     */
    public static WebSocketCommandExecutorFactory_Factory create(Provider<Gson> gsonProvider, Provider<Context> contextProvider, Provider<ToolBox> toolBoxProvider, Provider<Scheduler> schedulerProvider, Provider<TimeParser> timeParserProvider, Provider<CallFactory> callFactoryProvider, Provider<TaskFactory> taskFactoryProvider, Provider<DeviceManager> deviceManagerProvider, Provider<ISensorManager> sensorManagerProvider, Provider<VersionManager> versionManagerProvider, Provider<LockManagerHolder> lockManagerHolderProvider, Provider<UserCommandFactory> userCommandFactoryProvider, Provider<NetworkApiProvider> networkApiProvider, Provider<VelnonorPreferences> velnonorPreferencesProvider, Provider<BackendUseCaseFactory> backendUseCaseFactoryProvider, Provider<BackendAppStateHandler> backendAppStateHandlerProvider, Provider<CacheResourceFileHandler> cacheResourceFileHandlerProvider, Provider<WebViewReplaceManagerHolder> webViewReplaceManagerHolderProvider, Provider<VelnonorServiceCommunicator> velnonorServiceCommunicatorProvider, Provider<IAdvancedConfigurationHandler> advancedConfigurationHandlerProvider) {
        return new WebSocketCommandExecutorFactory_Factory(gsonProvider, contextProvider, toolBoxProvider, schedulerProvider, timeParserProvider, callFactoryProvider, taskFactoryProvider, deviceManagerProvider, sensorManagerProvider, versionManagerProvider, lockManagerHolderProvider, userCommandFactoryProvider, networkApiProvider, velnonorPreferencesProvider, backendUseCaseFactoryProvider, backendAppStateHandlerProvider, cacheResourceFileHandlerProvider, webViewReplaceManagerHolderProvider, velnonorServiceCommunicatorProvider, advancedConfigurationHandlerProvider);
    }

    /**
     * Builds directly from ready dependencies and skips the suppliers, so code that already holds
     * every object can avoid the Provider layer. Here networkApiProvider is the built
     * NetworkApiProvider, not a supplier. Arguments are forwarded by position, so their order must
     * match the WebSocketCommandExecutorFactory constructor.
     */
    public static WebSocketCommandExecutorFactory newInstance(Gson gson, Context context, ToolBox toolBox, Scheduler scheduler, TimeParser timeParser, CallFactory callFactory, TaskFactory taskFactory, DeviceManager deviceManager, ISensorManager sensorManager, VersionManager versionManager, LockManagerHolder lockManagerHolder, UserCommandFactory userCommandFactory, NetworkApiProvider networkApiProvider, VelnonorPreferences velnonorPreferences, BackendUseCaseFactory backendUseCaseFactory, BackendAppStateHandler backendAppStateHandler, CacheResourceFileHandler cacheResourceFileHandler, WebViewReplaceManagerHolder webViewReplaceManagerHolder, VelnonorServiceCommunicator velnonorServiceCommunicator, IAdvancedConfigurationHandler advancedConfigurationHandler) {
        // Nothing is cached: every call constructs a fresh executor factory, so a caller that
        // wants one shared instance must keep the result itself.
        return new WebSocketCommandExecutorFactory(gson, context, toolBox, scheduler, timeParser, callFactory, taskFactory, deviceManager, sensorManager, versionManager, lockManagerHolder, userCommandFactory, networkApiProvider, velnonorPreferences, backendUseCaseFactory, backendAppStateHandler, cacheResourceFileHandler, webViewReplaceManagerHolder, velnonorServiceCommunicator, advancedConfigurationHandler);
    }
}
