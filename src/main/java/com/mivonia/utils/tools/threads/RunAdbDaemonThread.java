/*
 * Keeps the device's ADB daemon listening on TCP port 5555 from one background thread. run() first
 * waits up to 10 seconds, or less if force() notifies the shared lock. It then loops: it checks
 * two system properties, restarts adbd with the port set if either check fails, and waits up to 60
 * seconds or until force(). newInstance() returns the running thread if there is one, and
 * tryStop() ends the loop.
 */
package com.mivonia.utils.tools.threads;

import com.mivonia.utils.shell.ShellProcess;
import com.mivonia.utils.shell.command.ShellCommand;

/**
 * @class RunAdbDaemonThread
 * @brief Handles ADB daemon.
 */
public class RunAdbDaemonThread extends Thread implements Runnable {

    private static RunAdbDaemonThread instance;
    /**
     * Static monitor shared by every instance, so force() wakes whichever thread is waiting in
     * run().
     */
    private static final Object lock = new Object();
    private boolean isRunning;

    private RunAdbDaemonThread() {
        super("RunAdbDaemonThread");
    }

    /**
     * @return Current instance.
     */
    public static RunAdbDaemonThread getInstance() {
        return instance;
    }

    /**
     * @return A new instance.
     */
    public synchronized static RunAdbDaemonThread newInstance() {
        // A fresh object is made once the previous thread has stopped or never started, because a
        // Thread cannot be started twice; while one is running, every caller gets that same
        // object.
        if(instance == null || !instance.isRunning) {
            instance = new RunAdbDaemonThread();
        }

        return instance;
    }

    /**
     * Wake the thread from its current wait.
     */
    public void force() {
        synchronized(lock) {
            lock.notifyAll();
        }
    }

    /**
     * @see Thread#run()
     */
    @Override
    public void run() {
        this.isRunning = true;

        synchronized(lock) {
            try {
                lock.wait(10000);
            } catch(InterruptedException ignored) {
                Thread.currentThread().interrupt();
            }
        }

        while(this.isRunning && Thread.currentThread().isAlive()) {
            ShellProcess process = new ShellProcess(new ShellCommand("getprop service.adb.tcp.port"))
                    .setLogLevel(ShellProcess.LogLevel.NONE)
                    .setProcessStreams(true)
                    .setSuccessString("5555");

            // A nonzero exec() means the output did not match the success string; because ||
            // short-circuits, the adbd check runs only when the port check passed.
            if(process.exec() != 0 ||
                    new ShellProcess(new ShellCommand("getprop init.svc.adbd"))
                    .setLogLevel(ShellProcess.LogLevel.NONE)
                    .setProcessStreams(true)
                    .setSuccessString("running")
                    .exec() != 0
            ) {
                // One process runs three commands in order: set the port, then stop and start adbd
                // so the daemon picks up the new port.
                new ShellProcess(
                        new ShellCommand("setprop service.adb.tcp.port 5555")
                                .enumerate("stop adbd")
                                .enumerate("start adbd")
                ).setProcessStreams(true)
                        .exec();
            }

            synchronized(lock) {
                try {
                    lock.wait(60000);
                } catch(InterruptedException ignored) {
                    Thread.currentThread().interrupt();
                }
            }
        }

        this.isRunning = false;
    }

    public void tryStop() {
        if(this.isRunning) {
            this.isRunning = false;
            // The interrupt breaks the thread out of lock.wait, so the loop sees isRunning false
            // at once instead of sitting out the rest of the 60-second wait.
            this.interrupt();
        }
    }
}
