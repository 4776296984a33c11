/*
 * Signals an action class with no executor registered in ClientActionFactory.
 */
package com.mivonia.velnonor.client.backendprocess.clientaction

class UnknownActionException(message: String) : RuntimeException(message)
