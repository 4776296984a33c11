/*
 * Dagger scope marking bindings kept as one instance per AppComponent.
 */
package com.mivonia.velnonor.client.common.di

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class AppScope
