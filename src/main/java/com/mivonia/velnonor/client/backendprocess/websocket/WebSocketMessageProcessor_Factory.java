/*
 * Builds WebSocketMessageProcessor objects from two suppliers, one for the command factory and one
 * for the command parser. get() asks both suppliers each time and passes their results to
 * newInstance. newInstance calls the processor constructor directly, so every get() yields a new
 * processor.
 */
package com.mivonia.velnonor.client.backendprocess.websocket;

import com.mivonia.velnonor.client.backendprocess.websocket.factory.WebSocketCommandFactory;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class WebSocketMessageProcessor_Factory implements Factory<WebSocketMessageProcessor> {
    private final Provider<WebSocketCommandFactory> webSocketCommandFactoryProvider;
    private final Provider<WebSocketCommandParser> webSocketCommandParserProvider;

    public WebSocketMessageProcessor_Factory(Provider<WebSocketCommandFactory> webSocketCommandFactoryProvider, Provider<WebSocketCommandParser> webSocketCommandParserProvider) {
        this.webSocketCommandFactoryProvider = webSocketCommandFactoryProvider;
        this.webSocketCommandParserProvider = webSocketCommandParserProvider;
    }

    /**
     * The factory supplier is called before the parser supplier, and if the first one throws, the
     * second is never asked.
     */
    @Override
    public WebSocketMessageProcessor get() {
        return newInstance(webSocketCommandFactoryProvider.get(), webSocketCommandParserProvider.get());
    }

    /**
     * Returns a new factory on every call, unlike the single shared factory used for
     * WebSocketConnection.
     */
    public static WebSocketMessageProcessor_Factory create(Provider<WebSocketCommandFactory> webSocketCommandFactoryProvider, Provider<WebSocketCommandParser> webSocketCommandParserProvider) {
        return new WebSocketMessageProcessor_Factory(webSocketCommandFactoryProvider, webSocketCommandParserProvider);
    }

    public static WebSocketMessageProcessor newInstance(WebSocketCommandFactory webSocketCommandFactory, WebSocketCommandParser webSocketCommandParser) {
        return new WebSocketMessageProcessor(webSocketCommandFactory, webSocketCommandParser);
    }
}
