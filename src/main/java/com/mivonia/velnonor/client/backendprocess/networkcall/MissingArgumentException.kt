/*
 * Unchecked exception signalling that a call ran before a required argument was set.
 */
package com.mivonia.velnonor.client.backendprocess.networkcall

class MissingArgumentException(message: String) : RuntimeException(message)
