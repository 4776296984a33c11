/*
 * Runs doAction() on the Activity's UI thread and blocks the calling thread until the action and
 * the optional callback, which receives its result, have both finished.
 */
package com.mivonia.utils.tools.types;

import android.app.Activity;

public abstract class BlockedOnUiRunnable {
    private final Activity parent;
    private final Runnable runnable;

    public abstract String doAction();

    public BlockedOnUiRunnable(Activity parent, final NotifierAsyncTask.OnFinishedCallback callback) {
        this.parent = parent;

        this.runnable = new Runnable() {
            @Override
            public void run() {
                String result = doAction();

                if(callback != null) {
                    callback.onFinished(result);
                }

                // Inside the anonymous Runnable, this is the Runnable itself, the same object
                // start() waits on.
                synchronized(this) {
                    this.notifyAll();
                }
            }
        };
    }

    /**
     * @return The parent Activity.
     */
    public Activity getParent() {
        return this.parent;
    }

    /**
     * Start performing the action.
     */
    public void start() {
        // Posting while holding the monitor means the notifyAll cannot run until wait() has
        // released it, so the wakeup is never missed.
        synchronized(this.runnable) {
            this.parent.runOnUiThread(this.runnable);

            try {
                this.runnable.wait();
            } catch(InterruptedException ignored) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
