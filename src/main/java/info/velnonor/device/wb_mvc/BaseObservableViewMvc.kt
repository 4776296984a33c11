package info.velnonor.device.wb_mvc

import android.view.View
import info.velnonor.wb_mvc.BaseViewMvc
import info.velnonor.wb_mvc.ObservableViewMvc
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Base for views that report user actions to registered listeners. Listeners are kept in
 * registration order; iterating [listeners] works on a snapshot, so a listener may unregister
 * itself while being notified.
 */
abstract class BaseObservableViewMvc<ListenerType> : BaseViewMvc(), ObservableViewMvc<ListenerType> {

    private val _listeners = CopyOnWriteArraySet<ListenerType>()

    val listeners: Set<ListenerType>
        get() = _listeners

    override fun registerListener(listener: ListenerType) {
        _listeners.add(listener)
    }

    override fun unregisterListener(listener: ListenerType) {
        _listeners.remove(listener)
    }

    /** Same as assigning [rootView], for callers written in the setter form. */
    @JvmName("setRootViewFunction")
    fun setRootView(view: View) {
        rootView = view
    }
}
