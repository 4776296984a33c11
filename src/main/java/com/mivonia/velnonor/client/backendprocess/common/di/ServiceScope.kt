package com.mivonia.velnonor.client.backendprocess.common.di

import javax.inject.Scope

/**
 * Scope annotation used for Service
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class ServiceScope
