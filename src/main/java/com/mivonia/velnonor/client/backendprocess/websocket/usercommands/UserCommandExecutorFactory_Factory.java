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

import unnamed.Factory;
import unnamed.Supplier;

/**
 * Builds a fresh UserCommandExecutorFactory on every get() from nine suppliers; like the other
 * factories here it caches nothing and does no null checks.
 */
public final class UserCommandExecutorFactory_Factory implements Factory<UserCommandExecutorFactory> {
    private final Supplier<Gson> gsonProvider;
    private final Supplier<Context> contextProvider;
    private final Supplier<ToolBox> toolBoxProvider;
    private final Supplier<VelnonorPreferences> velnonorPreferencesProvider;
    private final Supplier<QbicController> qbicControllerProvider;
    private final Supplier<BackendUseCaseFactory> backendUseCaseFactoryProvider;
    /**
     * Supplier of AppStateDumpProvider, not a dump provider itself; its get() is called once per
     * built executor factory.
     */
    private final Supplier<AppStateDumpProvider> appStateDumpProvider;
    private final Supplier<WebViewReplaceManagerHolder> webViewReplaceManagerHolderProvider;
    private final Supplier<VelnonorServiceCommunicator> velnonorServiceCommunicatorProvider;

    public UserCommandExecutorFactory_Factory(Supplier<Gson> gsonProvider, Supplier<Context> contextProvider, Supplier<ToolBox> toolBoxProvider, Supplier<VelnonorPreferences> velnonorPreferencesProvider, Supplier<QbicController> qbicControllerProvider, Supplier<BackendUseCaseFactory> backendUseCaseFactoryProvider, Supplier<AppStateDumpProvider> appStateDumpProvider, Supplier<WebViewReplaceManagerHolder> webViewReplaceManagerHolderProvider, Supplier<VelnonorServiceCommunicator> velnonorServiceCommunicatorProvider) {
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

    @Override
    public UserCommandExecutorFactory get() {
        // Suppliers are called in argument order, Gson first and VelnonorServiceCommunicator
        // last; an exception from any of them aborts the build and skips the remaining suppliers.
        return newInstance(gsonProvider.get(), contextProvider.get(), toolBoxProvider.get(), velnonorPreferencesProvider.get(), qbicControllerProvider.get(), backendUseCaseFactoryProvider.get(), appStateDumpProvider.get(), webViewReplaceManagerHolderProvider.get(), velnonorServiceCommunicatorProvider.get());
    }

    /**
     * A new factory per call; only the supplier references are stored, so every factory made from
     * them shares the same suppliers.
     */
    public static UserCommandExecutorFactory_Factory create(Supplier<Gson> gsonProvider, Supplier<Context> contextProvider, Supplier<ToolBox> toolBoxProvider, Supplier<VelnonorPreferences> velnonorPreferencesProvider, Supplier<QbicController> qbicControllerProvider, Supplier<BackendUseCaseFactory> backendUseCaseFactoryProvider, Supplier<AppStateDumpProvider> appStateDumpProvider, Supplier<WebViewReplaceManagerHolder> webViewReplaceManagerHolderProvider, Supplier<VelnonorServiceCommunicator> velnonorServiceCommunicatorProvider) {
        return new UserCommandExecutorFactory_Factory(gsonProvider, contextProvider, toolBoxProvider, velnonorPreferencesProvider, qbicControllerProvider, backendUseCaseFactoryProvider, appStateDumpProvider, webViewReplaceManagerHolderProvider, velnonorServiceCommunicatorProvider);
    }

    /**
     * Argument order mirrors the UserCommandExecutorFactory constructor. All nine types differ, so
     * reordering here without changing the constructor is a compile error rather than a wrong
     * wiring.
     */
    public static UserCommandExecutorFactory newInstance(Gson gson, Context context, ToolBox toolBox, VelnonorPreferences velnonorPreferences, QbicController qbicController, BackendUseCaseFactory backendUseCaseFactory, AppStateDumpProvider appStateDumpProvider, WebViewReplaceManagerHolder webViewReplaceManagerHolder, VelnonorServiceCommunicator velnonorServiceCommunicator) {
        return new UserCommandExecutorFactory(gson, context, toolBox, velnonorPreferences, qbicController, backendUseCaseFactory, appStateDumpProvider, webViewReplaceManagerHolder, velnonorServiceCommunicator);
    }
}
