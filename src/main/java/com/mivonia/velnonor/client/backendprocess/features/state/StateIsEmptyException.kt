/*
 * Declares a plain exception type with no message, cause or fields.
 */
package com.mivonia.velnonor.client.backendprocess.features.state

class StateIsEmptyException : Exception()
