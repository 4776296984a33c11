/*
 * Assembles UserCommandExecutorFactory objects from nine suppliers held in fields. get() asks each
 * supplier for a value and passes the nine results to newInstance. newInstance calls the
 * constructor directly, so each get() yields a new executor factory while the suppliers are
 * shared. create() and the constructor both set up this factory from the same suppliers in the
 * same order.
 */
package com.mivonia.velnonor.client.backendprocess.websocket.usercommands;

import android.content.Context;

import com.google.gson.Gson;
import com.mivonia.velnonor.client.backendprocess.deviceapi.qbic.QbicController;
import com.mivonia.velnonor.client.backendprocess.features.lock.WebViewReplaceManagerHolder;
import com.mivonia.velnonor.client.backendprocess.ipc.VelnonorServiceCommunicator;
import com.mivonia.velnonor.client.backendprocess.usecase.BackendUseCaseFactory;
import com.mivonia.velnonor.client.common.appsate.dump.AppStateDumpProvider;
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences;

import info.velnonor.wb_tools.ToolBox;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * As a Factory, this class can be passed wherever a Provider of UserCommandExecutorFactory is
 * expected.
 */
public final class UserCommandExecutorFactory_Factory implements Factory<UserCommandExecutorFactory> {
    /**
     * The fields are suppliers only and keep nothing they yield, so every build gets whatever each
     * supplier returns at that moment.
     */
    private final Provider<Gson> gsonProvider;
    private final Provider<Context> contextProvider;
    private final Provider<ToolBox> toolBoxProvider;
    private final Provider<VelnonorPreferences> velnonorPreferencesProvider;
    private final Provider<QbicController> qbicControllerProvider;
    private final Provider<BackendUseCaseFactory> backendUseCaseFactoryProvider;
    /**
     * Provider of AppStateDumpProvider, not a dump provider itself; its get() is called once per
     * built executor factory.
     */
    private final Provider<AppStateDumpProvider> appStateDumpProvider;
    private final Provider<WebViewReplaceManagerHolder> webViewReplaceManagerHolderProvider;
    private final Provider<VelnonorServiceCommunicator> velnonorServiceCommunicatorProvider;

    /**
     * Stores the nine suppliers without calling or null-checking them; a null one fails only when
     * get() reaches it.
     */
    public UserCommandExecutorFactory_Factory(Provider<Gson> gsonProvider, Provider<Context> contextProvider, Provider<ToolBox> toolBoxProvider, Provider<VelnonorPreferences> velnonorPreferencesProvider, Provider<QbicController> qbicControllerProvider, Provider<BackendUseCaseFactory> backendUseCaseFactoryProvider, Provider<AppStateDumpProvider> appStateDumpProvider, Provider<WebViewReplaceManagerHolder> webViewReplaceManagerHolderProvider, Provider<VelnonorServiceCommunicator> velnonorServiceCommunicatorProvider) {
        this.gsonProvider = gsonProvider;
        this.contextProvider = contextProvider;
        this.toolBoxProvider = toolBoxProvider;
        this.velnonorPreferencesProvider = velnonorPreferencesProvider;
        this.qbicControllerProvider = qbicControllerProvider;
        this.backendUseCaseFactoryProvider = backendUseCaseFactoryProvider;
        this.appStateDumpProvider = appStateDumpProvider;
        this.webViewReplaceManagerHolderProvider = webViewReplaceManagerHolderProvider;
        this.velnonorServiceCommunicatorProvider = velnonorServiceCommunicatorProvider;
    }

    /**
     * Callers get a distinct UserCommandExecutorFactory on each call, so any sharing must be
     * arranged by whoever holds this factory.
     */
    @Override
    public UserCommandExecutorFactory get() {
        // Suppliers are called in argument order, Gson first and VelnonorServiceCommunicator
        // last; an exception from any of them aborts the build and skips the remaining suppliers.
        return newInstance(gsonProvider.get(), contextProvider.get(), toolBoxProvider.get(), velnonorPreferencesProvider.get(), qbicControllerProvider.get(), backendUseCaseFactoryProvider.get(), appStateDumpProvider.get(), webViewReplaceManagerHolderProvider.get(), velnonorServiceCommunicatorProvider.get());
    }

    /**
     * Returns a new factory on each call, taking the same nine suppliers in constructor order.
     */
    public static UserCommandExecutorFactory_Factory create(Provider<Gson> gsonProvider, Provider<Context> contextProvider, Provider<ToolBox> toolBoxProvider, Provider<VelnonorPreferences> velnonorPreferencesProvider, Provider<QbicController> qbicControllerProvider, Provider<BackendUseCaseFactory> backendUseCaseFactoryProvider, Provider<AppStateDumpProvider> appStateDumpProvider, Provider<WebViewReplaceManagerHolder> webViewReplaceManagerHolderProvider, Provider<VelnonorServiceCommunicator> velnonorServiceCommunicatorProvider) {
        return new UserCommandExecutorFactory_Factory(gsonProvider, contextProvider, toolBoxProvider, velnonorPreferencesProvider, qbicControllerProvider, backendUseCaseFactoryProvider, appStateDumpProvider, webViewReplaceManagerHolderProvider, velnonorServiceCommunicatorProvider);
    }

    /**
     * Takes built objects instead of suppliers, so its appStateDumpProvider parameter is the
     * AppStateDumpProvider itself, unlike the field of the same name. Arguments are passed to the
     * constructor by position, so their order must match it.
     */
    public static UserCommandExecutorFactory newInstance(Gson gson, Context context, ToolBox toolBox, VelnonorPreferences velnonorPreferences, QbicController qbicController, BackendUseCaseFactory backendUseCaseFactory, AppStateDumpProvider appStateDumpProvider, WebViewReplaceManagerHolder webViewReplaceManagerHolder, VelnonorServiceCommunicator velnonorServiceCommunicator) {
        // Each call constructs a new object, and nothing is cached between calls.
        return new UserCommandExecutorFactory(gson, context, toolBox, velnonorPreferences, qbicController, backendUseCaseFactory, appStateDumpProvider, webViewReplaceManagerHolder, velnonorServiceCommunicator);
    }
}
