package info.velnonor.utils.observable

/**
 * Use in conjunction with [IObservableObject.notifyObservers]
 */
fun interface IObserver {
    /**
     * Receives no data, so observers read any changed state from the object they watch.
     */
    fun update()
}
