/*
 * Lets callers subscribe by type argument, as subscribe<StateChange.StateUploaded> { }, instead of
 * passing a Class.
 */
@file:JvmName("StateChangeEventPublisherKt")

package com.mivonia.velnonor.client.backendprocess.features.state

inline fun <reified T: StateChange> StateChangeEventPublisher.subscribe(noinline listener: (StateChange) -> Unit) {
    subscribe(T::class.java, listener)
}
