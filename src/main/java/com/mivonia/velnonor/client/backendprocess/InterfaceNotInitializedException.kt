/*
 * Unchecked exception that carries only a message to RuntimeException.
 */
package com.mivonia.velnonor.client.backendprocess

class InterfaceNotInitializedException(message: String) : RuntimeException(message)
