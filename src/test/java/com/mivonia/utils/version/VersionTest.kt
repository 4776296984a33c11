package com.mivonia.utils.version

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class VersionTest {

    @Test
    fun `parses numbers and suffixes and prints them back`() {
        val version = Version.from("1.0.2-beta1-release")
        assertEquals(listOf(1, 0, 2), listOf(version.mainVersion, version.subVersion, version.buildVersion))
        assertEquals(listOf("beta1", "release"), version.suffixes)
        assertEquals("1.0.2-beta1-release", version.toString())
        assertNull(Version.from("5.0.96").suffixes)
        assertEquals("5.0.96", Version.from("5.0.96").toString())
    }

    @Test
    fun `compares numerically by main, sub and build, ignoring suffixes`() {
        val ordered = listOf("0.9.9", "1.2.3", "1.2.10", "1.9.5", "1.10.0", "2.0.0").map(Version::from)
        assertEquals(ordered, ordered.shuffled(java.util.Random(7)).sorted())
        assertEquals(0, Version.from("1.2.3-debug").compareTo(Version.from("1.2.3")))
        assertTrue(Version.from("1.2.3") < Version.neverUpdate)
        assertTrue(Version.empty.isInvalid)
        assertFalse(Version.from("0.0.0").isInvalid)
    }

    @Test
    fun `equality needs the same numbers and a comparable build type`() {
        assertEquals(Version.from("1.2.3"), Version.from("1.2.3-beta"))
        assertEquals(Version.from("1.2.3-debug"), Version.from("1.2.3-debug"))
        assertEquals(Version.from("1.2.3-development"), Version.from("1.2.3-development"))
        assertEquals(Version.from("1.2.3").hashCode(), Version.from("1.2.3-beta").hashCode())
        assertNotEquals(Version.from("1.2.3"), Version.from("1.2.4"))
        assertNotEquals(Version.from("1.2.3-debug"), Version.from("1.2.3"))
        assertNotEquals(Version.from("1.2.3-development"), Version.from("1.2.3"))
        assertNotEquals(Version.from("1.2.3"), "1.2.3")
    }

    @Test
    fun `malformed versions throw VersionParseException`() {
        listOf("1.2", "1.2.3.4", "", "-1", "1.x.3", "1.2.3 ", "v1.2.3").forEach { text ->
            val error = assertThrows(text, VersionParseException::class.java) { Version.from(text) }
            assertEquals("Cannot parse version: $text", error.message)
        }
    }
}
