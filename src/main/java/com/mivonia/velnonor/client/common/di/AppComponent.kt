/*
 * Declares the application-wide Dagger component: built from an Application instance, it injects
 * the application class and creates the activity and service subcomponents, which can use the
 * bindings supplied by AppModule.
 */
package com.mivonia.velnonor.client.common.di

import android.app.Application
import com.mivonia.velnonor.client.VelnonorApplication
import com.mivonia.velnonor.client.backendprocess.common.di.ServiceComponent
import com.mivonia.velnonor.client.clientprocess.common.di.activity.ActivityComponent
import dagger.BindsInstance
import dagger.Component

@AppScope
@Component(
    modules = [
        AppModule::class
    ]
)
interface AppComponent {
    fun inject(velnonorApplication: VelnonorApplication)
    fun newActivityComponentBuilder(): ActivityComponent.Builder
    fun newServiceComponent(): ServiceComponent.Builder

    @Component.Builder
    interface Builder {
        /**
         * The Application passed here is what every provider in AppModule receives as its
         * Application parameter.
         */
        @BindsInstance
        fun application(application: Application): Builder
        fun build(): AppComponent
    }
}
