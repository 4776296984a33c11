/*
 * Keeps IObserver observers in a lazily created ConcurrentHashMap-backed set; adding, removing and
 * notifying come from IObservableInternal.
 */
package info.velnonor.utils.observable

import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

class DefaultObservableObject : IObservableInternal<IObserver> {
    override val observerStore: MutableSet<IObserver> by lazy {
        Collections.newSetFromMap(ConcurrentHashMap<IObserver, Boolean>(1))
    }
}
