/*
 * An IllegalStateException subtype with an optional message, so handlers for IllegalStateException
 * also catch it.
 */
package info.velnonor.preferences

class PreferencesNotInstantiatedException(message: String? = null) :
    IllegalStateException(message)
