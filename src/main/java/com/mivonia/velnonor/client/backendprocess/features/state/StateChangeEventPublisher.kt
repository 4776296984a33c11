/*
 * Keeps listeners per event class and calls them synchronously on the caller's thread when an
 * event fires.
 */
package com.mivonia.velnonor.client.backendprocess.features.state

import com.mivonia.velnonor.client.common.di.AppScope

@AppScope
class StateChangeEventPublisher {
    private val listeners = mutableMapOf<Class<*>, MutableList<(StateChange) -> Unit>>()

    fun <T: StateChange> fireEvent(event: T) {
        val eventType = event::class.java

        // Matches the event's own class or its direct superclass, so StateChange subscribers
        // receive every subclass; only the first matching entry, in subscription order, is
        // notified.
        val currentListeners = listeners.entries
            .find { entry -> entry.key == eventType || entry.key == eventType.superclass }?.value

        currentListeners?.forEach { listener -> listener(event) }
    }

    fun <T: StateChange> subscribe(eventType: Class<T>, listener: (StateChange) -> Unit) {
        val currentListeners = listeners[eventType] ?: mutableListOf()
        currentListeners.add(listener)

        listeners[eventType] = currentListeners
    }

    fun <T: StateChange> unsubscribe(eventType: Class<T>, listener: (StateChange) -> Unit) {
        listeners[eventType]?.remove(listener)
    }
}
