package info.velnonor.utils.observable

/**
 * Registration surface only; notifying observers is left to IObservableObject.
 */
interface IObservable<OBSERVER> {

    /**
     * Adds [OBSERVER] to the list of observers that will be notified.
     */
    fun addObserver(observer: OBSERVER)

    /**
     * Removes [OBSERVER] from the list of observers that would be notified.
     */
    fun removeObserver(observer: OBSERVER)
}
