package com.mivonia.velnonor.client.backendprocess.common

import com.mivonia.velnonor.client.VelnonorApplication
import com.mivonia.velnonor.client.backendprocess.common.di.ServiceComponent
import com.mivonia.velnonor.client.common.di.AppComponent
import androidx.lifecycle.LifecycleService

/**
 * Main service class for holding the injector
 */
abstract class BaseService : LifecycleService() {

    /**
     * The dependency injector
     */
    private val serviceComponent: ServiceComponent by lazy {
        // Lazy, so the component is built once per service instance, on first request, and reads
        // the application only at that moment.
        appComponent
            .newServiceComponent()
            .service(this)
            .build()
    }

    /**
     * The application's dependency injector
     */
    private val appComponent: AppComponent
        get() {
            // Throws ClassCastException if the application is not a VelnonorApplication.
            return (application as VelnonorApplication).appComponent
        }

    /**
     * Returns the dependency injector
     *
     * @return ServiceComponent
     */
    fun getInjector(): ServiceComponent {
        return serviceComponent
    }
}
