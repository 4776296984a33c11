/*
 * Detects user inactivity by adding a zero-size overlay window whose touch listener refreshes a
 * TimeoutWatcher. When the watcher reports that its timeout finished, the monitor passes this on
 * to its own observers as onUserInactive. addOverlay adds the view and starts the watcher,
 * removeOverlay removes it and stops the watcher, and each returns early when the overlay is
 * already in the requested state. The monitor is subscribed to the watcher only while at least one
 * observer is registered, which registeredObservers tracks.
 */
package com.mivonia.velnonor.client.backendprocess.features.monitor

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.view.View
import android.view.WindowManager
import com.mivonia.velnonor.client.common.timeout.TimeoutWatcher
import info.velnonor.utils.observable.IObservable
import info.velnonor.utils.observable.IObservableObject
import timber.log.Timber

class UserInactivityMonitor(
        private val timeoutWatcher: TimeoutWatcher,
        private val observable: IObservableObject<Observer> = IObservableObject.create()
) : IObservable<UserInactivityMonitor.Observer> by observable, TimeoutWatcher.Observer {
    /**
     * Non-null only after addView succeeded and the watcher was started; addOverlay and
     * removeOverlay use it as their guard.
     */
    private var overlay: View? = null
    private val registeredObservers = mutableSetOf<Observer>()

    init {
        // Below Marshmallow only a warning is logged; addOverlay still runs as on newer versions.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (Timber.treeCount > 0) {
                Timber.w(null as Throwable?, "Checking user inactivity is not supported under Marshmallow…")
            }
        }
    }

    /**
     * Width, height, x and y are all 0. FLAG_NOT_TOUCH_MODAL lets touches pass to windows behind,
     * and FLAG_WATCH_OUTSIDE_TOUCH still delivers ACTION_OUTSIDE to the listener, so taps anywhere
     * count as activity.
     */
    private fun overlayLayoutParams() = WindowManager.LayoutParams(0, 0, 0, 0,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            } else {
                @Suppress("DEPRECATION")
                WindowManager.LayoutParams.TYPE_PHONE
            },
            WindowManager
                    .LayoutParams
                    .FLAG_NOT_FOCUSABLE or
                    WindowManager
                    .LayoutParams
                    .FLAG_NOT_TOUCH_MODAL or
                    WindowManager
                    .LayoutParams
                    .FLAG_WATCH_OUTSIDE_TOUCH, PixelFormat.TRANSLUCENT)

    private fun windowManager(context: Context) = context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager

    @Suppress("ClickableViewAccessibility")
    @SuppressLint("ClickableViewAccessibility")
    fun addOverlay(context: Context) {
        if (overlay != null) return
        val wm = windowManager(context) ?: return
        val params = overlayLayoutParams()
        // Empty overlay view: every touch restarts the inactivity timer without consuming the event
        overlay = View(context).apply {
            setOnTouchListener { _, _ ->
                timeoutWatcher.refresh()
                false
            }
        }
        wm.addView(overlay, params)
        timeoutWatcher.start()
    }

    override fun onFinishTimeout() {
        observable.notifyObservers { onUserInactive() }
    }

    fun removeOverlay(context: Context) {
        if (overlay == null) return
        windowManager(context)?.removeView(overlay)
        // Clearing the field lets a later addOverlay add a new view.
        overlay = null
        timeoutWatcher.stop()
    }

    fun setTimeout(timeout: Long?) {
        // A null timeout resets to the default 30_000 instead of keeping the previous value.
        timeoutWatcher.timeout = timeout ?: 30_000L
    }

    /**
     * The first add registers this monitor with the watcher and removing the last observer
     * unregisters it, so timeout forwarding follows these calls.
     */
    override fun addObserver(observer: Observer) {
        observable.addObserver(observer)
        // Set.add returns false for a duplicate, so the monitor subscribes to the watcher only
        // when the set grows from empty to one.
        if (registeredObservers.add(observer) && registeredObservers.size == 1) {
            timeoutWatcher.addObserver(this)
        }
    }

    override fun removeObserver(observer: Observer) {
        observable.removeObserver(observer)
        if (registeredObservers.remove(observer) && registeredObservers.isEmpty()) {
            timeoutWatcher.removeObserver(this)
        }
    }

    interface Observer {
        fun onUserInactive()
    }
}
