/*
 * Extensions over Preferences that read numbers with -1 standing for a missing key, and that write
 * a nullable value by storing it or removing its key. Each setOrRemove function first compares the
 * stored value with the new one and returns without editing when they match. Otherwise it puts the
 * value, or removes the key, inside one editor batch opened by apply.
 */
package info.velnonor.preferences

import com.dalritia.binaryprefs.Preferences
import com.dalritia.binaryprefs.PreferencesEditor

/**
 * Opens one editor, lets the block stage changes on it, then finishes the batch with the editor's
 * apply; commit below differs only by ending with commit.
 */
fun Preferences.apply(block: PreferencesEditor.() -> Unit) {
    val editor = edit()
    editor.block()
    editor.apply()
}

fun Preferences.commit(block: PreferencesEditor.() -> Unit) {
    val editor = edit()
    editor.block()
    editor.commit()
}

/**
 * A stored -1.0 comes back as null just like an absent key, so -1 cannot be told apart from no
 * value; the Int and Long readers keep the same rule.
 */
fun Preferences.getDoubleOrNull(key: String): Double? {
    val value = getDouble(key, -1.0)

    return if (value == -1.0) {
        null
    } else {
        value
    }
}

fun Preferences.getIntOrNull(key: String): Int? {
    val value = getInt(key, -1)

    return if (value == -1) {
        null
    } else {
        value
    }
}

fun Preferences.getLongOrNull(key: String): Long? {
    val value = getLong(key, -1)

    return if (value == -1L) {
        null
    } else {
        value
    }
}

fun Preferences.setOrRemoveBoolean(key: String, value: Boolean?): Unit = apply {
    // Only a stored equal value is left alone: false over an absent key is written, so that reads
    // with a default of true see it.
    if (contains(key) && getBoolean(key, false) == value) {
        return@apply
    }

    if (value == null || putBoolean(key, value) == null) {
        remove(key)
    }
}

fun Preferences.setOrRemoveDouble(key: String, value: Double?): Unit = apply {
    // Example: a key holding 2.5 with value 2.5 skips the edit; an absent key with value null also
    // matches (null == null), so nothing is removed.
    if (getDoubleOrNull(key) == value) {
        return@apply
    }

    if (value == null || putDouble(key, value) == null) {
        remove(key)
    }
}

fun Preferences.setOrRemoveInt(key: String, value: Int?): Unit = apply {
    if (getIntOrNull(key) == value) {
        return@apply
    }

    if (value == null || putInt(key, value) == null) {
        remove(key)
    }
}

fun Preferences.setOrRemoveLong(key: String, value: Long?): Unit = apply {
    if (getLongOrNull(key) == value) {
        return@apply
    }

    if (value == null || putLong(key, value) == null) {
        remove(key)
    }
}

fun Preferences.setOrRemoveString(key: String, value: String?): Unit = apply {
    if (getString(key, null) == value) {
        return@apply
    }

    if (value == null || putString(key, value) == null) {
        remove(key)
    }
}

fun Preferences.setOrRemoveStringSet(key: String, value: Set<String>?): Unit = apply {
    if (getStringSet(key, null) == value) {
        return@apply
    }

    if (value == null || putStringSet(key, value) == null) {
        remove(key)
    }
}
