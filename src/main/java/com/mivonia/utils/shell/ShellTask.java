/*
 * Runs a configured ShellProcess on an AsyncTask background thread and reports the outcome to
 * optional handlers on the main thread. exec() starts the task. A task-level timeout, given in
 * seconds, schedules a timer that cancels the task. An exit code of zero calls the success
 * handler, while any other code, or a cancellation, calls the failure handler.
 */
package com.mivonia.utils.shell;

import android.os.AsyncTask;

import java.util.Timer;
import java.util.TimerTask;

public class ShellTask extends AsyncTask<Void, Void, Integer> {

    private final ShellProcess process;
    /**
     * Milliseconds; zero means no timer is scheduled.
     */
    private int timeout;
    private SuccessHandler successHandler;
    private FailureHandler failureHandler;

    public ShellTask(ShellProcess process) {
        this.timeout = 0;
        this.successHandler = null;
        this.failureHandler = null;
        this.process = process;
    }

    @Override
    public Integer doInBackground(final Void... params) {
        int exitCode;
        // A null process gives -1 without starting anything.
        if (process != null) {
            Timer timer = null;
            if (timeout != 0) {
                timer = new Timer("ShellTaskTimeoutTimer");
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // cancel(true) interrupts the worker, so exec() returns -2. AsyncTask then
                        // calls onCancelled instead of onPostExecute, which reports the failure.
                        ShellTask.this.cancel(true);
                    }
                }, timeout);
            }
            // Blocks this background thread until the command ends, the ShellProcess's own timeout
            // fires, or the timer's interrupt arrives.
            exitCode = process.exec();
            if (timer != null) {
                // Stops a pending timer so that it cannot cancel a task whose command already
                // finished in time.
                timer.cancel();
            }
        } else {
            exitCode = -1;
        }
        return exitCode;
    }

    @Override
    public void onPostExecute(Integer exitCode) {
        // Boxed, but never null here, since doInBackground always returns an int.
        if (exitCode == 0) {
            if (successHandler != null) {
                successHandler.onSuccess(exitCode);
            }
        } else {
            if (failureHandler != null) {
                failureHandler.onFailure();
            }
        }
    }

    @Override
    public void onCancelled(Integer exitCode) {
        if (failureHandler != null) {
            failureHandler.onFailure();
        }
    }

    /**
     * AsyncTask allows execute() only once per instance, so calling exec() twice on one task
     * throws IllegalStateException.
     */
    public ShellTask exec() {
        execute();
        return this;
    }

    public int getTimeout() {
        return timeout;
    }

    public ShellTask setFailureHandler(FailureHandler failureHandler) {
        this.failureHandler = failureHandler;
        return this;
    }

    public ShellTask setSuccessHandler(SuccessHandler successHandler) {
        this.successHandler = successHandler;
        return this;
    }

    /**
     * Seconds become milliseconds, as in ShellProcess.setTimeout.
     */
    public ShellTask setTimeout(int timeout) {
        this.timeout = timeout * 1000;
        return this;
    }

    public interface FailureHandler {
        void onFailure();
    }

    public interface SuccessHandler {
        void onSuccess(Integer returnCode);
    }

}
