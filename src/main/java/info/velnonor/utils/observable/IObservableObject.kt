package info.velnonor.utils.observable

/**
 * Owners call notifyObservers; code given only the IObservable view can just subscribe.
 */
interface IObservableObject<OBSERVER>: IObservable<OBSERVER> {

    /**
     * Return the observer set.
     */
    val observers: Set<OBSERVER>

    /**
     * Applies the [block] to observers.
     * Use this method in order to notify observers.
     * The observer is passed both as receiver and as argument, so callers may write either
     * `{ onEvent() }` or `{ it.onEvent() }`.
     */
    fun notifyObservers(block: OBSERVER.(OBSERVER) -> Unit)

    companion object {
        /**
         * Creates an [IObservableObject] with custom observer type.
         */
        fun <O> create(): IObservableObject<O> {
            // Every call returns a new object with its own empty observer set, shared with no
            // other instance.
            return ObservableInternalObject()
        }

        /**
         * Creates an [IObservableObject] where observer is of default type.
         */
        fun createDefault(): IObservableObject<IObserver> {
            // Same set behaviour as create, fixed to the no-argument IObserver type.
            return DefaultObservableObject()
        }
    }

}
