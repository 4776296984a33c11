package com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.led.legacy;

import unnamed.Factory;
import unnamed.Supplier;

public final class LegacyLedController_Factory implements Factory {
    private final Supplier ledControlProcessorFactoryProvider;
    private final Supplier ledEventParserProvider;

    /**
     * The parser supplier comes first, unlike the field order. create() keeps the same order.
     */
    public LegacyLedController_Factory(Supplier ledEventParserProvider, Supplier ledControlProcessorFactoryProvider) {
        this.ledEventParserProvider = ledEventParserProvider;
        this.ledControlProcessorFactoryProvider = ledControlProcessorFactoryProvider;
    }

    public static LegacyLedController_Factory create(Supplier ledEventParserProvider, Supplier ledControlProcessorFactoryProvider) {
        return new LegacyLedController_Factory(ledEventParserProvider, ledControlProcessorFactoryProvider);
    }

    public static LegacyLedController newInstance(LedEventParser ledEventParser, LedControlProcessorFactory ledControlProcessorFactory) {
        return new LegacyLedController(ledEventParser, ledControlProcessorFactory);
    }

    @Override
    public LegacyLedController get() {
        // The parser is resolved before the processor factory, and a new controller is built per
        // call.
        return newInstance((LedEventParser) this.ledEventParserProvider.get(), (LedControlProcessorFactory) this.ledControlProcessorFactoryProvider.get());
    }
}
