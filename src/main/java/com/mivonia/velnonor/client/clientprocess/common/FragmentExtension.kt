package com.mivonia.velnonor.client.clientprocess.common

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.navigation.NavController

/**
 * Delivers a result stored under key in the current back stack entry's SavedStateHandle to
 * onResult. Returns silently if there is no current entry or destination.
 */
fun <T> Fragment.getNavigationResult(
    navController: NavController,
    key: String,
    onResult: (T) -> Unit
) {
    // First, we receive the current NavBackStackEntry
    val navBackStackEntry = navController.currentBackStackEntry ?: return

    // get the destination id so we can look up its back stack entry
    val destinationId = navBackStackEntry.destination?.id ?: return

    // Use getBackStackEntry so the observer works on that entry's SavedStateHandle
    val destinationNavBackStackEntry = navController.getBackStackEntry(destinationId)

    // Create the observer which delivers the result on resume and then removes it, so it is handled only once
    val observer = LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_RESUME && destinationNavBackStackEntry.savedStateHandle.contains(key)) {
            // The cast to T is unchecked. A null value skips onResult, but the key is still
            // removed.
            val result = destinationNavBackStackEntry.savedStateHandle.get<T>(key)
            result?.let(onResult)
            destinationNavBackStackEntry.savedStateHandle.remove<T>(key)
        }
    }

    // If the entry is already resumed, the lifecycle replays ON_RESUME to the new observer, so a
    // pending result is delivered at once.
    destinationNavBackStackEntry.lifecycle.addObserver(observer)

    // Remove the observer when the fragment's View is destroyed
    viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_DESTROY) {
            destinationNavBackStackEntry.lifecycle.removeObserver(observer)
        }
    })
}

/**
 * Writes into the previous entry, the one resumed after popping. Does nothing when there is none.
 */
fun <T> Fragment.setNavigationResult(navController: NavController, key: String, value: T) {
    navController
        .previousBackStackEntry
        ?.savedStateHandle
        ?.set(key, value)
}
