/*
 * Base activity that builds the per-activity dependency graph and keeps back-press listeners. The
 * application's AppComponent builds an ActivityComponent bound to this activity. That component
 * then yields the PresentationComponent exposed as injector. Fragments reach the same
 * activityComponent to build their own presentation components. Drawer callbacks are empty
 * defaults, and observer registration delegates to one lazily created observable.
 */
package com.mivonia.velnonor.client.clientprocess.screens.common.controllers

import androidx.appcompat.app.AppCompatActivity
import com.mivonia.velnonor.client.VelnonorApplication
import com.mivonia.velnonor.client.clientprocess.NavDrawerHelper
import com.mivonia.velnonor.client.clientprocess.common.di.activity.ActivityComponent
import com.mivonia.velnonor.client.clientprocess.common.di.presentation.PresentationComponent
import com.mivonia.velnonor.client.common.di.AppComponent
import info.velnonor.utils.observable.IObservableObject

abstract class BaseActivity : AppCompatActivity(), NavDrawerHelper, BackPressDispatcher {
    /**
     * Re-read from the application on every access rather than cached.
     */
    private val appComponent: AppComponent
        get() = (application as VelnonorApplication).appComponent

    /**
     * Built on first access, once per activity instance; the application must be a
     * VelnonorApplication or the cast throws.
     */
    val activityComponent: ActivityComponent by lazy {
        appComponent.newActivityComponentBuilder()
            .activity(this)
            .build()
    }

    private val presentationComponent: PresentationComponent by lazy {
        activityComponent.newPresentationComponent()
    }

    /**
     * Created on the first addObserver or removeObserver call. That call and every later one share
     * this single instance.
     */
    val observable: IObservableObject<BackPressedListener> by lazy {
        IObservableObject.create<BackPressedListener>()
    }

    val injector: PresentationComponent
        get() = presentationComponent

    /**
     * No drawer here: open and close do nothing, and isDrawerOpen always reports false.
     */
    override fun openDrawer() {
    }

    override fun closeDrawer() {
    }

    override fun isDrawerOpen(): Boolean {
        return false
    }

    override fun addObserver(observer: BackPressedListener) {
        observable.addObserver(observer)
    }

    override fun removeObserver(observer: BackPressedListener) {
        observable.removeObserver(observer)
    }
}
