/*
 * Produces LedControlProcessorFactory instances for the legacy LED path by reading a ToolBox, a
 * QbicController and a T10H2LedControl from their providers inside get and passing them to
 * newInstance. The factory itself only holds the providers, so nothing is resolved until get runs.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.led.legacy;

import com.mivonia.velnonor.client.backendprocess.deviceapi.qbic.QbicController;

import info.velnonor.custom_led.t10h2.T10H2LedControl;
import info.velnonor.wb_tools.ToolBox;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class LedControlProcessorFactory_Factory implements Factory {
    private final Provider qbicControllerProvider;
    private final Provider t10H2LedControlProvider;
    private final Provider toolBoxProvider;

    /**
     * Argument order here and in create must stay tool box, Qbic, T10H2. Because the Provider
     * types are raw, a swap would pass compilation and then fail with a ClassCastException in get.
     */
    public LedControlProcessorFactory_Factory(Provider toolBoxProvider, Provider qbicControllerProvider, Provider t10H2LedControlProvider) {
        this.toolBoxProvider = toolBoxProvider;
        this.qbicControllerProvider = qbicControllerProvider;
        this.t10H2LedControlProvider = t10H2LedControlProvider;
    }

    public static LedControlProcessorFactory_Factory create(Provider toolBoxProvider, Provider qbicControllerProvider, Provider t10H2LedControlProvider) {
        return new LedControlProcessorFactory_Factory(toolBoxProvider, qbicControllerProvider, t10H2LedControlProvider);
    }

    public static LedControlProcessorFactory newInstance(ToolBox toolBox, QbicController qbicController, T10H2LedControl t10H2LedControl) {
        return new LedControlProcessorFactory(toolBox, qbicController, t10H2LedControl);
    }

    @Override
    public LedControlProcessorFactory get() {
        return newInstance((ToolBox) this.toolBoxProvider.get(), (QbicController) this.qbicControllerProvider.get(), (T10H2LedControl) this.t10H2LedControlProvider.get());
    }
}
