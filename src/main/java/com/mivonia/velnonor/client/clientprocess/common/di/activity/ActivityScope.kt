package com.mivonia.velnonor.client.clientprocess.common.di.activity

/**
 * Annotation placed on ActivityComponent and on the providers in ActivityModule.
 */
annotation class ActivityScope
