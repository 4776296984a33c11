/*
 * Marks bindings built once per ActivityComponent instance and reused within it.
 */
package com.mivonia.velnonor.client.clientprocess.common.di.activity

import javax.inject.Scope

@Scope
annotation class ActivityScope
