/*
 * Shares one factory object, and each get() builds a new WebSocketConnection with its no-argument
 * constructor.
 */
package com.mivonia.velnonor.client.backendprocess.websocket;

import dagger.internal.Factory;

public final class WebSocketConnection_Factory implements Factory<WebSocketConnection> {
    @Override
    public WebSocketConnection get() {
        return newInstance();
    }

    public static WebSocketConnection_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static WebSocketConnection newInstance() {
        return new WebSocketConnection();
    }

    /**
     * The JVM initializes this holder once, on first access, so INSTANCE is created when create()
     * is first called.
     */
    public static final class InstanceHolder {
        private static final WebSocketConnection_Factory INSTANCE = new WebSocketConnection_Factory();

        private InstanceHolder() {
        }
    }
}
