/*
 * Reports device-wide memory figures from ActivityManager.MemoryInfo and this app's own memory
 * footprint. The device-wide getters each fill a fresh MemoryInfo on every call, so nothing is
 * cached between calls. App usage comes from finding the pids of the package's main process and
 * its ":backend" process, then summing their private dirty memory.
 */
package com.mivonia.utils.hardware.statistics;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;

import java.util.List;

public class MemoryStatReader {

    public static long getTotalMemoryInBytes(Context context) {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);
        return mi.totalMem;
    }

    public static long getAvailableMemoryInBytes(Context context) {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);
        return mi.availMem;
    }

    public static long getUsedMemoryBySystemInBytes(Context context) {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);
        // Used memory is total minus available, e.g. 4 GB total with 1.5 GB available gives 2.5
        // GB.
        return mi.totalMem - mi.availMem;
    }

    public static long getUsedMemoryByApp(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfoList = activityManager.getRunningAppProcesses();

        int mainSmPid = -1;
        int bkgSmPid = -1;
        // If several processes share a name, the one listed last sets the pid.
        for (ActivityManager.RunningAppProcessInfo processInfo : processInfoList) {
            if (processInfo.processName.equals(context.getPackageName())) {
                mainSmPid = processInfo.pid;
            }
            if (processInfo.processName.equals(context.getPackageName() + ":backend")) {
                bkgSmPid = processInfo.pid;
            }
        }

        // The pids go in backend-then-main order, so memInfoArr[0] is the backend process and
        // memInfoArr[1] is the main one.
        Debug.MemoryInfo[] memInfoArr = activityManager.getProcessMemoryInfo(new int[]{bkgSmPid, mainSmPid});
        long usedMemory = 0L;
        // Usage is summed only when both processes were found; if either is missing the result
        // stays 0 rather than a partial sum.
        if (bkgSmPid != -1
                && mainSmPid != -1) {
            usedMemory = (long) memInfoArr[0].getTotalPrivateDirty() + memInfoArr[1].getTotalPrivateDirty();
        }

        // Private dirty totals are in kilobytes, so 2048 + 1024 kB becomes 3,145,728 bytes.
        return usedMemory * 1024;
    }
}
