/*
 * Defines the per-activity Dagger subcomponent: its Builder must receive the BaseActivity through
 * activity() before build(), and each newPresentationComponent() call creates a child graph that
 * sees every ActivityModule binding.
 */
package com.mivonia.velnonor.client.clientprocess.common.di.activity

import com.mivonia.velnonor.client.clientprocess.common.di.presentation.PresentationComponent
import com.mivonia.velnonor.client.clientprocess.screens.common.controllers.BaseActivity
import dagger.BindsInstance
import dagger.Subcomponent

@ActivityScope
@Subcomponent(modules = [ActivityModule::class])
interface ActivityComponent {

    fun newPresentationComponent(): PresentationComponent

    @Subcomponent.Builder
    interface Builder {

        @BindsInstance
        fun activity(activity: BaseActivity): Builder

        fun build(): ActivityComponent
    }
}
