/*
 * An AsyncTask that passes its started, finished and cancelled events to optional listener
 * objects, set through chained setters. The framework calls onPreExecute before the background
 * work, then either onPostExecute or onCancelled with the result. Listeners should therefore be
 * set before execute(), and a null listener is simply skipped.
 */
package com.mivonia.utils.tools.types;

import android.os.AsyncTask;

public abstract class NotifierAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    public interface OnStartedCallback {
        void onStarted();
    }

    public interface OnFinishedCallback {
        <T> void onFinished(T result);
    }

    public interface onCancelledCallback {
        <T> void onCancelled(T result);
    }

    protected OnStartedCallback onStartedCallback;
    protected OnFinishedCallback onFinishedCallback;
    protected onCancelledCallback onCancelledCallback;

    @Override
    public void onCancelled() {
        if(onCancelledCallback != null) {
            onCancelledCallback.onCancelled(null);
        }
    }

    @Override
    public void onCancelled(Result result) {
        if(onCancelledCallback != null) {
            onCancelledCallback.onCancelled(result);
        }
    }

    @Override
    public void onPostExecute(Result result) {
        if(onFinishedCallback != null) {
            onFinishedCallback.onFinished(result);
        }
    }

    @Override
    public void onPreExecute() {
        if(onStartedCallback != null) {
            onStartedCallback.onStarted();
        }
    }

    /**
     * Each setter returns this, so a task can be set up in one chained expression before it is
     * executed.
     */
    public NotifierAsyncTask setOnCancelledCallback(onCancelledCallback onCancelledCallback) {
        this.onCancelledCallback = onCancelledCallback;

        return this;
    }

    public NotifierAsyncTask setOnFinishedCallback(OnFinishedCallback callback) {
        this.onFinishedCallback = callback;

        return this;
    }

    public NotifierAsyncTask setOnStartedCallback(OnStartedCallback callback) {
        this.onStartedCallback = callback;

        return this;
    }
}
