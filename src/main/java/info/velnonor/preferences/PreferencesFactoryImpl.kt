/*
 * Builds each named Preferences store through BinaryPreferencesBuilder on the application context
 * with encryption switched on, so callers supply only the name.
 */
package info.velnonor.preferences

import android.content.Context
import com.dalritia.binaryprefs.BinaryPreferencesBuilder
import com.dalritia.binaryprefs.Preferences

class PreferencesFactoryImpl(
    private val context: Context,
) : PreferencesFactory {

    override fun createPreferences(name: String): Preferences =
        BinaryPreferencesBuilder(context.applicationContext)
            .encryption(true)
            .name(name)
            .build()

}
