package info.velnonor.sync

import android.Manifest
import android.app.AlarmManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import androidx.core.content.ContextCompat
import com.mivonia.utils.tools.types.LimitedQueue
import info.velnonor.log.Label
import info.velnonor.sync.common.TimeSyncConfiguration
import info.velnonor.wb_tools.ToolBox
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import org.apache.commons.lang3.time.DateUtils
import timber.log.Timber
import java.util.Calendar
import java.util.Date
import kotlin.math.abs

class SetTimeController(
    private val context: Context,
    private val toolBox: ToolBox,
    private val coroutineDispatcher: CoroutineDispatcher = Dispatchers.IO,
) {
    private val alarmManager by lazy { context.getSystemService(Context.ALARM_SERVICE) as AlarmManager }
    private val offsetQueue by lazy { LimitedQueue<Int>(OFFSET_MAX) }
    /**
     * Evaluated once at construction, so permissions granted later are not picked up.
     */
    private val isAbleToSetAutoTimeSync =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.System.canWrite(context) && ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.WRITE_SECURE_SETTINGS
        ) == PackageManager.PERMISSION_GRANTED

    private var isAutoTimeSyncErrorLogged = false
    private var isAndroidAutoTimeSyncDisabled = false

    private var start: Long = 0
    private var offsetStart: Long = 0

    var lastSystemTimeDiff: Long = -1
    private var systemTimeDifference: Long = -1

    init {
        setAndroidSystemAutoTimeSyncState(true)
    }

    /**
     * Return whether the system time has been corrected.
     */
    suspend fun setSystemTimeIfNeeded(timestamp: Long) =
        withContext(coroutineDispatcher) {
            runCatching {
                // Time is corrected only when it is at least 5 minutes off, and any exception ends
                // as false.
                shouldSetTime(timestamp).takeIf { it }?.let { setSystemTime(timestamp) } ?: false
            }.getOrElse { false }
        }

    private suspend fun setSystemTime(timeUTCMillis: Long): Boolean {
        start = System.nanoTime()
        // do not execute any changes to the system time if it is already in quite good shape
        if (abs(System.currentTimeMillis() - timeUTCMillis) < SET_THRESHOLD) return false
        // Integer division, e.g. offsets 120 and 125 average to 122.
        val offsetAvg = setOffsetAvg()
        // first try to set time with alarm manager
        val successBroadcast = try {
            setTimeWithAlarmManager(timeUTCMillis, offsetAvg)
            true
        } catch (e: SecurityException) {
            // Only a SecurityException falls back to the shell. Other exceptions reach the
            // caller's runCatching.
            setTimeWithShell(timeUTCMillis, offsetAvg)
        }
        // store offset if needed
        storeOffsetIfNeed(offsetAvg)
        return successBroadcast
    }

    private suspend fun setTimeWithShell(timeUTCMillis: Long, offsetAvg: Int): Boolean {
        // correct time by elapsed time since start
        val correctedTimeUTCMillis = timeUTCMillis + ((System.nanoTime() - start) / 1000000)
        val calendar = Calendar.getInstance()
        // The time is rounded up to the next whole second after adding the offset, because the
        // shell sets whole seconds.
        val target = DateUtils.ceiling(Date(correctedTimeUTCMillis + offsetAvg), Calendar.SECOND)
        calendar.time = target
        // correct the offset, because we set time with full seconds, so a lag between time stamp and set time will fail
        calendar.add(Calendar.MILLISECOND, offsetAvg * -1)
        val delay = calendar.time.time - correctedTimeUTCMillis
        if (delay > 0) {
            delay(delay)
        }
        offsetStart = System.nanoTime()
        timber.log.Timber.tag(Label.SYNC.toString())
            .d("Setting system time to ${TimeSyncConfiguration.logTimeFormat.format(target)}…")
        return toolBox.shellCommandExecutor.setTime(target)
    }

    private fun setTimeWithAlarmManager(timeUTCMillis: Long, offsetAvg: Int) {
        offsetStart = System.nanoTime()
        // correct time by elapsed time since start and given offset
        val correctedTimeUTCMillis = timeUTCMillis + offsetAvg + ((System.nanoTime() - start) / 1000000)
        // set system time - but currently need some special permissions
        alarmManager.setTime(correctedTimeUTCMillis)
        timber.log.Timber.tag(Label.SYNC.toString())
            .d("Setting system time to ${TimeSyncConfiguration.logTimeFormat.format(Date(correctedTimeUTCMillis))}…")
    }

    private fun shouldSetTime(timeUTCMillis: Long): Boolean {
        return abs(System.currentTimeMillis() - timeUTCMillis) >= SET_SYSTEM_BIGGEST_DELAY
    }

    private fun setOffsetAvg(): Int {
        return if (offsetQueue.size > 0) {
            offsetQueue.sum() / offsetQueue.size
        } else 0
    }

    private fun storeOffsetIfNeed(offsetAvg: Int) {
        // Measures in ms how long the set call took, counted from offsetStart.
        val offset = ((System.nanoTime() - offsetStart) / 1000000).toInt()
        // The first sample is always stored, because the average is still 0. After that, a sample
        // counts only if it lies within 70% to 130% of the current average, e.g. avg 200 ms
        // accepts 140..260 ms.
        if (offsetAvg == 0 || ((offset >= offsetAvg * OFFSET_THRESHOLD_MIN) && (offset <= offsetAvg * OFFSET_THRESHOLD_MAX)))
            offsetQueue.offer(offset)
    }

    suspend fun setTime(timestamp: Long) =
        withContext(coroutineDispatcher) {
            calculateSystemTimeDiff(timestamp)
            systemTimeDifference
        }

    private fun calculateSystemTimeDiff(timeUTCMillis: Long) {
        val lastTimeStamp = timeUTCMillis - System.currentTimeMillis() // time diff between local time and server time
        // The first call only records a baseline, so systemTimeDifference stays -1 until the
        // second call. Example: diffs of 300 then 420 give 120.
        if (lastSystemTimeDiff != -1L) systemTimeDifference = lastTimeStamp - this.lastSystemTimeDiff
        lastSystemTimeDiff = lastTimeStamp // remember last time diff between local time and server time
    }

    private fun setAndroidSystemAutoTimeSyncState(enabled: Boolean) {
        if (isAbleToSetAutoTimeSync) {
            Settings.Global.putInt(context.contentResolver, Settings.Global.AUTO_TIME, if (enabled) 1 else 0)
            Settings.Global.putInt(context.contentResolver, Settings.Global.AUTO_TIME_ZONE, if (enabled) 1 else 0)
            Timber.tag(Label.SYNC.toString())
                .i("Android auto time sync ${if (enabled) "enabled" else "disabled"}!")
            // The flag changes only when the settings were actually written.
            isAndroidAutoTimeSyncDisabled = !enabled
        } else if (!isAutoTimeSyncErrorLogged) {
            Timber.tag(Label.SYNC.toString()).w("Not able to set Android auto time sync!")
            isAutoTimeSyncErrorLogged = true
        }
    }

    fun setAndroidAutoTimeSyncEnabled(enable: Boolean) {
        // Writes only when the requested state differs from the one this class last set.
        if (enable && isAndroidAutoTimeSyncDisabled || !enable && !isAndroidAutoTimeSyncDisabled)
            setAndroidSystemAutoTimeSyncState(enable)
    }

    fun terminate() {
        offsetQueue.clear()
        // Re-enables auto time only if this class had disabled it.
        setAndroidAutoTimeSyncEnabled(true)
    }

    companion object {
        private const val SET_SYSTEM_BIGGEST_DELAY = 1000 * 60 * 5L // 5 min
        private const val SET_THRESHOLD = 50 // no need to set system time if the delay below 50ms
        private const val OFFSET_MAX = 10 // store at most 10 offset values
        private const val OFFSET_THRESHOLD_MIN = 0.7 // a threshold when the offset value is counted, min 70%
        private const val OFFSET_THRESHOLD_MAX = 1.3 // a threshold when the offset value is counted, max 130%
    }
}
