/*
 * Marks bindings kept once per PresentationComponent instance, such as ContentJavascriptInterface.
 */
package com.mivonia.velnonor.client.clientprocess.common.di.presentation

import javax.inject.Scope

@Scope
annotation class PresentationScope
