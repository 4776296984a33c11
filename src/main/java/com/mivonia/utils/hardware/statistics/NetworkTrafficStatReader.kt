/*
 * Measures the bytes this app's UID and the whole device received and sent between reads of
 * Android's cumulative TrafficStats counters. Each of the four getters keeps its own last-seen
 * total in companion state shared by the whole process. Every caller of a getter therefore shares
 * one baseline and consumes the deltas of other callers.
 */
package com.mivonia.utils.hardware.statistics

import android.net.TrafficStats
import android.os.Process

class NetworkTrafficStatReader {
    // Each getter returns the byte delta since its previous call; the first call returns 0.
    companion object {
        /**
         * Holds the last cumulative total seen by each getter; 0 means no baseline has been taken
         * yet.
         */
        private var lastReadAppRx: Long = 0
        private var lastReadAppTx: Long = 0
        private var lastReadSystemRx: Long = 0
        private var lastReadSystemTx: Long = 0

        @JvmStatic
        fun getAppRx(): Long{
            val now = TrafficStats.getUidRxBytes(Process.myUid())
            // Example: with 1000 stored and a reading of 1500, the getter returns 500.
            val diff = if(lastReadAppRx != 0L ) {
                now - lastReadAppRx
            } else { 0L }
            lastReadAppRx = now
            return diff
        }

        @JvmStatic
        fun getAppTx(): Long{
            val now = TrafficStats.getUidTxBytes(Process.myUid())
            val diff = if(lastReadAppTx != 0L ) {
                now - lastReadAppTx
            } else { 0L }
            lastReadAppTx = now
            return diff
        }

        @JvmStatic
        fun getSystemRx(): Long {
            // These are device-wide totals for all apps, unlike the UID counters above.
            val now =  TrafficStats.getTotalRxBytes()
            val diff = if(lastReadSystemRx != 0L ) {
                now - lastReadSystemRx
            } else { 0L }
            lastReadSystemRx = now
            return diff
        }

        @JvmStatic
        fun getSystemTx(): Long {
            val now = TrafficStats.getTotalTxBytes()
            val diff = if(lastReadSystemTx != 0L ) {
                now - lastReadSystemTx
            } else { 0L }
            lastReadSystemTx = now
            return diff
        }
    }

}
