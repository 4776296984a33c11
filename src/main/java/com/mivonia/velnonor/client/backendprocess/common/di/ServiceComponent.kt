package com.mivonia.velnonor.client.backendprocess.common.di

import com.mivonia.velnonor.client.backendprocess.VelnonorBackendService
import com.mivonia.velnonor.client.backendprocess.common.BaseService
import dagger.BindsInstance
import dagger.Subcomponent

/**
 * Service Dependency Injector
 */
@ServiceScope
@Subcomponent(modules = [ServiceModule::class])
interface ServiceComponent {

    /**
     * Injects backend service to allow providing its internal dependencies
     *
     * @param velnonorBackendService The VelnonorBackendService to inject
     */
    fun inject(velnonorBackendService: VelnonorBackendService)

    /**
     * Builder of the service component
     */
    @Subcomponent.Builder
    interface Builder {

        /**
         * Binds the service instance to the service component
         *
         * @param baseService BaseService instance
         * @return Builder instance
         */
        fun service(@BindsInstance baseService: BaseService): Builder

        /**
         *  Method to initialize service component
         *
         * @return The service component
         */
        fun build(): ServiceComponent
    }
}
