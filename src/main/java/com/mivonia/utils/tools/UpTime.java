/*
 * Measures session time in a static total, and every member locks on the class. startTimer closes
 * any running session, marks a start time and schedules a task that runs at once and then every
 * five hours. Each run adds the time since the last mark to the total and moves the mark to now;
 * closeTimer cancels the task and adds the last stretch.
 */
package com.mivonia.utils.tools;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class UpTime {
    private static final long interval = 5 * 60 * 60 * 1000;

    private static Timer upTimeTimer;
    private static long totalUpTime = 0;
    private static Date termStartTime = null;


    public static synchronized void closeTimer() {
        if (upTimeTimer != null) {
            upTimeTimer.cancel();
            upTimeTimer.purge();
            increaseUpTime();

            termStartTime = null;
            upTimeTimer = null;
        }
    }

    public static synchronized long getTotalUpTime() {
        return totalUpTime;
    }

    private static synchronized void increaseUpTime() {
        if (termStartTime != null) {
            // The total lags between runs: two hours after startTimer, getTotalUpTime still gives
            // the old total until closeTimer adds 7,200,000 ms.
            totalUpTime += new Date(new Date().getTime() - termStartTime.getTime()).getTime();
        }
    }

    public static synchronized void startTimer() {
        closeTimer();
        termStartTime = new Date();

        // set timer to run every 5 hours to calculate total up time
        upTimeTimer = new Timer("UpTimeTimer");
        upTimeTimer.schedule(
                new TimerTask() {
                    @Override
                    public void run() {
                        synchronized (UpTime.class) {
                            if (termStartTime != null) {
                                increaseUpTime();
                                termStartTime = new Date();
                            }
                        }
                    }
                },
                0, interval
        );
    }
}
