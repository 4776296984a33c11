// Stands in for Sharp's vendor service connector (the Sharp signage SDK, which cannot be had):
// only the members the project calls. Without the vendor service there is nothing to bind, so
// connect reports the connection at once.
package com.sharp.signage.sdk;

import android.content.Context;

public final class SharpServiceConnector {
    private static final SharpServiceConnector INSTANCE = new SharpServiceConnector();

    private SharpServiceConnector() {
    }

    public static SharpServiceConnector getInstance() {
        return INSTANCE;
    }

    /** Runs onConnected once the (stand-in) service is bound, on the calling thread. */
    public synchronized void connect(Context context, Runnable onConnected) {
        onConnected.run();
    }

    public synchronized void disconnect() {
    }
}
