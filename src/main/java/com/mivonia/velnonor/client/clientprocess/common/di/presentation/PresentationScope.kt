package com.mivonia.velnonor.client.clientprocess.common.di.presentation

/**
 * Annotation placed on PresentationComponent and the JavaScript interface provider.
 */
annotation class PresentationScope
