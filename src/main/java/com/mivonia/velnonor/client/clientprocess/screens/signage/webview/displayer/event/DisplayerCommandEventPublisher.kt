/*
 * Keeps a map from event class to listener lists. subscribe and unsubscribe change this map.
 * fireEvent picks the list that matches the event's runtime class or its direct superclass, then
 * calls those listeners in the order they subscribed.
 */
package com.mivonia.velnonor.client.clientprocess.screens.signage.webview.displayer.event

import com.mivonia.velnonor.client.clientprocess.common.di.presentation.PresentationScope

typealias EventListener<T> = (T) -> Unit

@PresentationScope
class DisplayerCommandEventPublisher {

    /**
     * mutableMapOf keeps insertion order, so "first" in fireEvent means the type that was
     * subscribed earliest.
     */
    private val listeners = mutableMapOf<Class<*>, MutableList<EventListener<*>>>()

    fun <T : Any> fireEvent(event: T) {

        // Only the listeners of the first registered type matching the event's class or its superclass are notified.
        listeners.entries.firstOrNull {
            (it.key == event::class.java) || (it.key == event::class.java.superclass)
        }?.value?.forEach {
            @Suppress("UNCHECKED_CAST")
            (it as EventListener<T>)(event)
        }
    }

    fun <T> subscribe(eventType: Class<T>, listener: EventListener<T>) {
        // Adding the same listener twice means it runs twice per event.
        listeners.computeIfAbsent(eventType) { mutableListOf() }.add(listener)
    }

    fun <T> unsubscribe(eventType: Class<T>, listener: EventListener<T>) {
        // Matching uses equals, so pass the same lambda instance that was subscribed. An emptied
        // list stays in the map.
        listeners[eventType]?.remove(listener)
    }
}
