/*
 * Base fragment whose injector is built lazily on first access. It comes from the hosting
 * BaseActivity's activityComponent, so access must follow attachment.
 */
package com.mivonia.velnonor.client.clientprocess.screens.common.controllers

import androidx.fragment.app.Fragment
import com.mivonia.velnonor.client.clientprocess.common.di.presentation.PresentationComponent

abstract class BaseFragment : Fragment() {
    private val presentationComponent: PresentationComponent by lazy {
        (activity as BaseActivity).activityComponent.newPresentationComponent()
    }

    val injector: PresentationComponent
        get() = presentationComponent
}
