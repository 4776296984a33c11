/*
 * Declares how a Preferences store is obtained for a given name.
 */
package info.velnonor.preferences

import com.dalritia.binaryprefs.Preferences

interface PreferencesFactory {

    fun createPreferences(name: String): Preferences

}
