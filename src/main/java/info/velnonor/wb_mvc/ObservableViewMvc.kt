/*
 * A view that lets callers add and remove ListenerType listeners.
 */
package info.velnonor.wb_mvc

interface ObservableViewMvc<ListenerType> : ViewMvc {

    fun registerListener(listener: ListenerType)

    fun unregisterListener(listener: ListenerType)

}
