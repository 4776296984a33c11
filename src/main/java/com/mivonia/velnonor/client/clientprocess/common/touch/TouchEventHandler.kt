/*
 * Recognizes a corner tap gesture: upper-left, upper-right, lower-left, then lower-right.
 * onTouchEvent classifies each ACTION_DOWN with toTouchPosition and appends it to actionList. It
 * clears the list on a non-corner tap, on an out-of-order tap, or on completion, which also runs
 * the onCompleteAction callback. The first upper-left tap starts a ten-second timer that clears
 * the list.
 */
package com.mivonia.velnonor.client.clientprocess.common.touch

import android.content.Context
import android.os.Build
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.WindowManager
import com.mivonia.velnonor.client.clientprocess.common.di.activity.ActivityScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

@ActivityScope
class TouchEventHandler(
    context: Context
) : CoroutineScope{
    companion object {
        /**
         * Corner zone fraction: on a 1080x1920 window, top means y below 288 and left means x
         * below 162.
         */
        private const val AREA = 0.15f
    }

    /**
     * SupervisorJob keeps a failing timer coroutine from cancelling the scope, and stop() cancels
     * only children, so later timers can still launch.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.Default + SupervisorJob()

    private val windowManager by lazy {
        context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    }

    private val actionList = mutableListOf<TouchPosition>()
    private var onCompleteAction: (() -> Unit)? = null

    private var resetTimerJob: Job? = null

    private val height: Int
    private val width: Int

    /**
     * Window size is read once here and reused for every tap.
     */
    init {
        val windowSize = getWindowSize()
        height = windowSize.first
        width = windowSize.second
    }

    fun onCompleteAction(
        action: () -> Unit
    ) {
        onCompleteAction = action
    }

    /**
     * Only ACTION_DOWN events count, and every path returns false, so the event is never reported
     * as consumed.
     */
    fun onTouchEvent(
        event: MotionEvent
    ) : Boolean{
        if (event.action != MotionEvent.ACTION_DOWN) {
            return false
        }

        val position = toTouchPosition(event)
        // A tap outside every corner zone aborts the sequence in progress and its timer.
        if (position == TouchPosition.OTHER) {
            cancelResetTimer()
            actionList.clear()
            return false
        }

        // 左上で始まったら初期化
        if (actionList.isEmpty() && position == TouchPosition.UPPER_LEFT) {
            cancelResetTimer()
            startResetTimer()
        }

        actionList.add(position)

        // 順番が違ったら初期化
        if (!isOrderValid(actionList)) {
            // A list that is not a prefix of the gesture, such as [UPPER_LEFT, LOWER_LEFT], is
            // cleared along with its offending tap, so the user restarts from upper-left.
            cancelResetTimer()
            actionList.clear()
        }

        // 完了したら初期化
        if (isComplete(actionList)) {
            cancelResetTimer()
            actionList.clear()
            onCompleteAction?.invoke()
        }

        return false
    }

    fun stop() {
        coroutineContext.cancelChildren()
    }

    /**
     * 画面サイズの取得
     */
    private fun getWindowSize(): Pair<Int, Int> {
        // Android R and later use currentWindowMetrics; earlier versions use the default display
        // metrics.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val bounds = windowManager.currentWindowMetrics.bounds
            Pair(bounds.height(), bounds.width())
        } else {
            val metrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(metrics)
            Pair(metrics.heightPixels, metrics.widthPixels)
        }
    }

    /**
     * A list of one to four entries must match the gesture's prefix; indexOf gives -1 when an
     * entry is absent, so [UPPER_LEFT, UPPER_LEFT] fails, and other sizes fail.
     */
    private fun isOrderValid(
        list: List<TouchPosition>
    ): Boolean {
        return when (list.size) {
            1 -> list.indexOf(TouchPosition.UPPER_LEFT) == 0
            2 -> list.indexOf(TouchPosition.UPPER_LEFT) == 0 && list.indexOf(TouchPosition.UPPER_RIGHT) == 1
            3 -> list.indexOf(TouchPosition.UPPER_LEFT) == 0 && list.indexOf(TouchPosition.UPPER_RIGHT) == 1 && list.indexOf(TouchPosition.LOWER_LEFT) == 2
            4 -> list.indexOf(TouchPosition.UPPER_LEFT) == 0 && list.indexOf(TouchPosition.UPPER_RIGHT) == 1 && list.indexOf(TouchPosition.LOWER_LEFT) == 2 && list.indexOf(TouchPosition.LOWER_RIGHT) == 3
            else -> false
        }
    }

    /**
     * True only when all four corners sit at indexes 0 to 3; an empty or partial list gets -1
     * lookups and so false.
     */
    private fun isComplete(
        list: List<TouchPosition>
    ): Boolean {
        return list.indexOf(TouchPosition.UPPER_LEFT) == 0 && list.indexOf(TouchPosition.UPPER_RIGHT) == 1 && list.indexOf(TouchPosition.LOWER_LEFT) == 2 && list.indexOf(TouchPosition.LOWER_RIGHT) == 3
    }

    /**
     * 操作リストをリセットするタイマーを開始する
     */
    private fun startResetTimer() {
        // The job is kept so cancelResetTimer can stop it; after 10000 ms it clears the list
        // without running the callback.
        resetTimerJob = launch {
            delay(10000)
            actionList.clear()
        }
    }

    /**
     * 操作リストをリセットするタイマーを停止する
     */
    private fun cancelResetTimer() {
        resetTimerJob?.cancel()
    }

    /**
     * A tap is a corner only if it is in a top or bottom band and in a left or right band; on
     * 1080x1920, (100, 200) is UPPER_LEFT and (500, 200) is OTHER.
     */
    private fun toTouchPosition(
        event: MotionEvent
    ): TouchPosition{
        /*
        AREAで指定した割合の位置に操作を判定するためのアクティブエリアを作る
        アクティブエリアの外をタッチ操作した場合、
        OTHERを返す
         */
        return if (event.y < height * AREA) {
            // 上
            if (event.x < width * AREA) {
                // 左
                TouchPosition.UPPER_LEFT
            } else if (event.x > width * (1 - AREA)) {
                // 右
                TouchPosition.UPPER_RIGHT
            } else {
                // 中
                TouchPosition.OTHER
            }
        } else if (event.y > height * (1 - AREA) ) {
            // 下
            if (event.x < width * AREA) {
                // 左
                TouchPosition.LOWER_LEFT
            } else if (event.x > width * ( 1 - AREA)) {
                // 右
                TouchPosition.LOWER_RIGHT
            } else {
                // 中
                TouchPosition.OTHER
            }
        } else {
            // 中
            TouchPosition.OTHER
        }
    }
}
