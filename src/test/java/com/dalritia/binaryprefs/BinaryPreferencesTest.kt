package com.dalritia.binaryprefs

import android.content.Context
import android.content.SharedPreferences
import android.os.Looper
import com.dalritia.binaryprefs.exception.PreferencesInitializationException
import info.velnonor.preferences.PreferencesFactoryImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class BinaryPreferencesTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    /** A new builder each time: nothing is shared with earlier instances but the folder. */
    private fun open(name: String): Preferences = BinaryPreferencesBuilder(context).name(name).build()

    private fun idleMain() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun `values written are read back by a new instance over the same folder`() {
        PreferencesFactoryImpl(context).createPreferences("device").edit()
            .putString("name", "lobby screen").putInt("volume", 30).putLong("since", 1_700_000_000_000L)
            .putFloat("scale", 1.5f).putDouble("ratio", 0.5625).putBoolean("kiosk", true)
            .putStringSet("tags", setOf("a", "b")).commit()

        val again = PreferencesFactoryImpl(context).createPreferences("device")
        assertEquals("lobby screen", again.getString("name", null))
        assertEquals(30, again.getInt("volume", 0))
        assertEquals(1_700_000_000_000L, again.getLong("since", 0))
        assertEquals(1.5f, again.getFloat("scale", 0f), 0f)
        assertEquals(0.5625, again.getDouble("ratio", 0.0), 0.0)
        assertTrue(again.getBoolean(key = "kiosk", defaultValue = false))
        assertEquals(setOf("a", "b"), again.getStringSet("tags", null))
        assertEquals(7, again.all.size)
    }

    @Test
    fun `listeners hear changes made here and by another instance`() {
        val writer = open("shared")
        val reader = open("shared")
        reader.getString("greeting", null)
        val heardByWriter = mutableListOf<String?>()
        val heardByReader = mutableListOf<String?>()
        writer.registerOnSharedPreferenceChangeListener { _, key -> heardByWriter += key }
        val readerListener = SharedPreferences.OnSharedPreferenceChangeListener { _, key -> heardByReader += key }
        reader.registerOnSharedPreferenceChangeListener(readerListener)

        assertTrue(writer.edit().putString("greeting", "hello").commit())
        assertEquals("hello", reader.getString("greeting", null))
        idleMain()
        assertEquals(listOf("greeting"), heardByWriter)
        assertEquals(listOf("greeting"), heardByReader)

        reader.unregisterOnSharedPreferenceChangeListener(readerListener)
        writer.edit().putString("greeting", "hello again").commit()
        assertEquals("hello again", reader.getString("greeting", null))
        idleMain()
        assertEquals(listOf("greeting"), heardByReader)
        assertEquals(listOf("greeting", "greeting"), heardByWriter)

        // A rewrite to the same length within the file system's time granularity is seen too.
        val file = File(context.filesDir, "binaryprefs/shared.prefs")
        val modified = file.lastModified()
        writer.edit().putString("greeting", "hello AGAIN").commit()
        file.setLastModified(modified)
        assertEquals("hello AGAIN", reader.getString("greeting", null))
    }

    @Test
    fun `editor clears first, removes keys and type mismatches give the default`() {
        val prefs = open("rules")
        prefs.edit().putString("a", "1").putString("b", "2").putInt("n", 5).commit()
        prefs.edit().putString("c", "3").clear().remove("n").putString("b", null).commit()
        assertEquals(mapOf("c" to "3"), prefs.all)
        assertFalse(prefs.contains("a"))
        prefs.edit().putInt("n", 5).commit()
        assertEquals("5?", prefs.getString("n", "5?"))
    }

    @Test
    fun `an unreadable file or a build off the main thread fail safely`() {
        val file = File(context.filesDir, "binaryprefs/broken.prefs")
        file.parentFile!!.mkdirs()
        file.writeBytes(byteArrayOf(0, 0, 0, 9, 1))
        val prefs = open("broken")
        assertEquals("default", prefs.getString("any", "default"))
        assertTrue(prefs.edit().clear().putString("k", "v").commit())
        assertEquals("v", open("broken").getString("k", null))

        var error: Throwable? = null
        Thread { error = runCatching { open("background") }.exceptionOrNull() }.apply { start(); join() }
        assertTrue(error.toString(), error is PreferencesInitializationException)
    }
}
