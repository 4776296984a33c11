package com.mivonia.utils.hardware.statistics

import android.app.ActivityManager
import android.os.Debug
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowActivityManager

/**
 * The system's answer to ActivityManager.getProcessMemoryInfo: one MemoryInfo per pid, as Android
 * gives. Robolectric leaves the call to a null binder proxy, which answers null. Registered for all
 * tests in robolectric.properties; a pid's private dirty memory (kB) is what [privateDirtyKb] holds.
 */
@Implements(ActivityManager::class)
class ShadowProcessMemoryActivityManager : ShadowActivityManager() {

    @Implementation
    protected fun getProcessMemoryInfo(pids: IntArray): Array<Debug.MemoryInfo> =
        Array(pids.size) { Debug.MemoryInfo().apply { otherPrivateDirty = privateDirtyKb[pids[it]] ?: 0 } }

    companion object {
        val privateDirtyKb = mutableMapOf<Int, Int>()
    }
}
