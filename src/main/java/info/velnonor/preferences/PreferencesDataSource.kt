package info.velnonor.preferences

import com.dalritia.binaryprefs.Preferences

interface PreferencesDataSource {

    val preferences: Preferences

    /**
     * No-op by default, so only data sources that need a backup override it.
     */
    fun backup() {
        // Do nothing, override if backup is required.
    }

    /**
     * Removes every key in this store in one edit, using apply rather than commit.
     */
    fun clear() {
        preferences
            .edit()
            .clear()
            .apply()
    }

}
