/*
 * Builds adding, removing, listing and notifying on one mutable observerStore, so an observer
 * added twice is kept once.
 */
package info.velnonor.utils.observable

internal interface IObservableInternal<OBSERVER> : IObservableObject<OBSERVER> {

    /**
     * Returns the observer store containing the [OBSERVER] elements.
     */
    val observerStore: MutableSet<OBSERVER>

    /**
     * Returns the store itself rather than a copy, so later adds and removes show through.
     */
    override val observers: Set<OBSERVER>
        get() = observerStore

    override fun addObserver(observer: OBSERVER) {
        observerStore.add(observer)
    }

    override fun removeObserver(observer: OBSERVER) {
        observerStore.remove(observer)
    }

    override fun notifyObservers(block: OBSERVER.(OBSERVER) -> Unit) {
        // Calls block with each observer as both receiver and argument.
        observerStore.forEach { it.block(it) }
    }

}
