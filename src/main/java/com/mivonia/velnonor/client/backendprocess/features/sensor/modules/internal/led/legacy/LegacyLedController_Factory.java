/*
 * Creates a LegacyLedController from an LedEventParser and an LedControlProcessorFactory. Both are
 * resolved from providers only when get is called, then passed to newInstance, which invokes the
 * constructor directly.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.led.legacy;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class LegacyLedController_Factory implements Factory {
    private final Provider ledControlProcessorFactoryProvider;
    private final Provider ledEventParserProvider;

    /**
     * The parser provider comes first, matching newInstance. Because the providers are raw,
     * swapping them in create still compiles but makes get throw a ClassCastException on the first
     * cast.
     */
    public LegacyLedController_Factory(Provider ledEventParserProvider, Provider ledControlProcessorFactoryProvider) {
        this.ledEventParserProvider = ledEventParserProvider;
        this.ledControlProcessorFactoryProvider = ledControlProcessorFactoryProvider;
    }

    public static LegacyLedController_Factory create(Provider ledEventParserProvider, Provider ledControlProcessorFactoryProvider) {
        return new LegacyLedController_Factory(ledEventParserProvider, ledControlProcessorFactoryProvider);
    }

    public static LegacyLedController newInstance(LedEventParser ledEventParser, LedControlProcessorFactory ledControlProcessorFactory) {
        return new LegacyLedController(ledEventParser, ledControlProcessorFactory);
    }

    @Override
    public LegacyLedController get() {
        return newInstance((LedEventParser) this.ledEventParserProvider.get(), (LedControlProcessorFactory) this.ledControlProcessorFactoryProvider.get());
    }
}
