/*
 * Assembles a LedCommandExecutorProvider from five dependencies, each fetched from its own
 * Provider only when get is called. The values go to the static newInstance, which calls the
 * constructor directly. The constructor and create take providers in the same order as newInstance
 * takes values: tool box, then the Philips, Qbic, T10H2 and ProDvx controllers.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.led.executor;

import com.mivonia.velnonor.client.backendprocess.deviceapi.philips.PhilipsController;
import com.mivonia.velnonor.client.backendprocess.deviceapi.prodvx.ProDvxController;
import com.mivonia.velnonor.client.backendprocess.deviceapi.qbic.QbicController;

import info.velnonor.custom_led.t10h2.T10H2LedControl;
import info.velnonor.wb_tools.ToolBox;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class LedCommandExecutorProvider_Factory implements Factory {
    private final Provider philipsControllerProvider;
    private final Provider proDvxControllerProvider;
    private final Provider qbicControllerProvider;
    private final Provider t10H2LedControlProvider;
    private final Provider toolBoxProvider;

    /**
     * The providers are raw types, so passing them in a different order still compiles. The
     * mismatch only surfaces in get, as a ClassCastException when a fetched object is cast to the
     * wrong type.
     */
    public LedCommandExecutorProvider_Factory(Provider toolBoxProvider, Provider philipsControllerProvider, Provider qbicControllerProvider, Provider t10H2LedControlProvider, Provider proDvxControllerProvider) {
        this.toolBoxProvider = toolBoxProvider;
        this.philipsControllerProvider = philipsControllerProvider;
        this.qbicControllerProvider = qbicControllerProvider;
        this.t10H2LedControlProvider = t10H2LedControlProvider;
        this.proDvxControllerProvider = proDvxControllerProvider;
    }

    public static LedCommandExecutorProvider_Factory create(Provider toolBoxProvider, Provider philipsControllerProvider, Provider qbicControllerProvider, Provider t10H2LedControlProvider, Provider proDvxControllerProvider) {
        return new LedCommandExecutorProvider_Factory(toolBoxProvider, philipsControllerProvider, qbicControllerProvider, t10H2LedControlProvider, proDvxControllerProvider);
    }

    public static LedCommandExecutorProvider newInstance(ToolBox toolBox, PhilipsController philipsController, QbicController qbicController, T10H2LedControl t10H2LedControl, ProDvxController proDvxController) {
        return new LedCommandExecutorProvider(toolBox, philipsController, qbicController, t10H2LedControl, proDvxController);
    }

    @Override
    public LedCommandExecutorProvider get() {
        // Providers are queried left to right in constructor order. Whether each call returns a
        // shared or a new object depends on how that provider was bound.
        return newInstance((ToolBox) this.toolBoxProvider.get(), (PhilipsController) this.philipsControllerProvider.get(), (QbicController) this.qbicControllerProvider.get(), (T10H2LedControl) this.t10H2LedControlProvider.get(), (ProDvxController) this.proDvxControllerProvider.get());
    }
}
