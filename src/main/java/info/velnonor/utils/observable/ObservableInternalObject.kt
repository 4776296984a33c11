/*
 * Generic version of DefaultObservableObject: any observer type, kept in a lazily created
 * ConcurrentHashMap-backed set that refuses null.
 */
package info.velnonor.utils.observable

import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

class ObservableInternalObject<OBSERVER> : IObservableInternal<OBSERVER> {
    override val observerStore: MutableSet<OBSERVER> by lazy {
        Collections.newSetFromMap(ConcurrentHashMap<OBSERVER, Boolean>(1))
    }
}
