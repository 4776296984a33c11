/*
 * Wraps NavHostFragment.findNavController in an instance, giving callers one object that looks up
 * the NavController for a fragment or dialog.
 */
package com.mivonia.velnonor.client.clientprocess.screens.common

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

/**
 * Forwards the nav controller lookup to [NavHostFragment].
 */
class NavigationForwarder {
    fun findNavController(fragment: Fragment): NavController =
            NavHostFragment.findNavController(fragment)
    /**
     * Kotlin picks this more specific overload for DialogFragment arguments, and it delegates the
     * same way.
     */
    fun findNavController(fragment: DialogFragment): NavController =
            NavHostFragment.findNavController(fragment)
}
