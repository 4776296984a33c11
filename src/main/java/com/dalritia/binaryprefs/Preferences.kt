package com.dalritia.binaryprefs

import android.content.SharedPreferences

/**
 * SharedPreferences kept in a file of their own, with double values as well. Another instance
 * over the same file, in this or another process, sees committed changes. Declared in Kotlin so
 * callers may name the arguments of getBoolean.
 */
interface Preferences : SharedPreferences {

    override fun edit(): PreferencesEditor

    override fun getBoolean(key: String?, defaultValue: Boolean): Boolean

    fun getDouble(key: String?, defaultValue: Double): Double
}
