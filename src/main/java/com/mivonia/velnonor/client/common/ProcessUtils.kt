/*
 * Restarts the app by scheduling an alarm that relaunches the given activity about 100 ms later
 * and then killing the calling process. restartAllProcessesWithActivity first looks up another
 * process by name among the running app processes and kills it, then always delegates to
 * restartProcessWithActivity.
 */
package com.mivonia.velnonor.client.common

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.app.AlarmManager
import android.app.AlarmManager.RTC
import android.app.PendingIntent
import android.app.PendingIntent.FLAG_CANCEL_CURRENT
import android.content.Context
import android.content.Context.ACTIVITY_SERVICE
import android.content.Context.ALARM_SERVICE
import android.content.Intent
import android.os.Process
import timber.log.Timber

object ProcessUtils {
    /**
     * Request code for the restart PendingIntent; with FLAG_CANCEL_CURRENT, an earlier pending
     * restart under this code is cancelled and replaced.
     */
    private const val RESTART_PROCESS_INTENT_ID = 100000

    fun restartAllProcessesWithActivity(
        context: Context,
        clazz: Class<out Activity>,
        otherProcessName: String
    ) {
        (context.getSystemService(ACTIVITY_SERVICE) as? ActivityManager)?.runningAppProcesses?.firstOrNull {
            // Matches on the exact process name; only the first matching entry is killed.
            it.processName == otherProcessName
        }?.let {
            Process.killProcess(it.pid)
        } ?: run {
            // Logs only when at least one Timber tree is planted.
            if (Timber.treeCount > 0) Timber.w("Unable to kill process: $otherProcessName")
        }

        restartProcessWithActivity(context, clazz)
    }

    @SuppressLint("UnspecifiedImmutableFlag")
    fun restartProcessWithActivity(context: Context, clazz: Class<out Activity>) {
        val pendingActivity: PendingIntent = PendingIntent.getActivity(
            context,
            RESTART_PROCESS_INTENT_ID,
            Intent(context, clazz),
            FLAG_CANCEL_CURRENT
        )

        // If no AlarmManager is available, it returns before killing the process, so no restart
        // happens.
        val mgr = context.getSystemService(ALARM_SERVICE) as? AlarmManager ?: return
        // Indexed assignment is Kotlin's operator form of AlarmManager.set(RTC, time, intent); RTC
        // uses wall-clock time.
        mgr[RTC, System.currentTimeMillis() + 100] = pendingActivity
        // The process is killed only after the alarm is registered, so the activity starts in a
        // fresh process.
        Process.killProcess(Process.myPid())
    }
}
