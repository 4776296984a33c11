/*
 * Navigates only when the current destination has the given id; otherwise, including when there is
 * no destination, the call is silently dropped.
 */
@file:JvmName("NavigationForwarderKt")

package com.mivonia.velnonor.client.clientprocess.screens.common

import androidx.navigation.NavController
import androidx.navigation.NavDirections

fun NavController.safeNavigate(currentFragmentId :Int, direction: NavDirections) {
    if (currentDestination?.id == currentFragmentId) {
        navigate(direction)
    }
}
