package com.mivonia.velnonor.client.backendprocess.common

/**
 * Annotation to mark DSL builders which are related to the creation of json objects
 */
@DslMarker
@Retention(AnnotationRetention.RUNTIME)
annotation class JsonDSL
