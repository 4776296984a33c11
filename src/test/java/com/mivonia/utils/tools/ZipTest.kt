package com.mivonia.utils.tools

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import java.io.File
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream

class ZipTest {

    @get:Rule
    val temp = TemporaryFolder()

    private fun file(name: String, text: String) = File(temp.root, name).apply { parentFile.mkdirs(); writeText(text) }

    private fun archive(name: String, vararg entries: Pair<String, String>) = File(temp.root, name).apply {
        ZipOutputStream(outputStream()).use { zip ->
            entries.forEach { (entry, text) -> zip.putNextEntry(ZipEntry(entry)); zip.write(text.toByteArray()); zip.closeEntry() }
        }
    }

    private fun entries(zip: File) = ZipFile(zip).use { file -> file.entries().toList().map { it.name } }

    @Test
    fun `zip and unzip give back the files`() {
        val big = "signage ".repeat(5000)
        val zip = File(temp.root, "out.zip")
        Zip.zip(arrayOf(file("src/a.txt", "alpha"), file("src/big.txt", big)), zip)
        val target = File(temp.root, "unzipped")
        val extracted = Zip.unzip(zip, target, false)
        assertEquals(setOf("a.txt", "big.txt"), extracted.map { it.name }.toSet())
        assertEquals("alpha", File(target, "a.txt").readText())
        assertEquals(big, File(target, "big.txt").readText())
    }

    @Test
    fun `zip keeps each file under its folders`() {
        file("logs/day1/app.log", "one"); file("logs/day2/app.log", "two")
        val zip = File(temp.root, "logs.zip")
        Zip.zip(arrayOf(File(temp.root, "logs")), zip)
        val target = File(temp.root, "unzipped")
        Zip.unzip(zip, target, false)
        assertEquals(listOf("one", "two"), listOf("day1", "day2").map { File(target, "logs/$it/app.log").readText() })
    }

    @Test
    fun `unzip keeps existing files unless reuse is set and creates directories`() {
        val zip = archive("in.zip", "dir/" to "", "dir/a.txt" to "new", "b.txt" to "new")
        val target = temp.newFolder("target")
        File(target, "b.txt").writeText("old")
        assertEquals(listOf(File(target, "dir/a.txt")), Zip.unzip(zip, target, false))
        assertEquals("old", File(target, "b.txt").readText())
        assertEquals(setOf("a.txt", "b.txt"), Zip.unzip(zip, target, true).map { it.name }.toSet())
        assertEquals("new", File(target, "b.txt").readText())
    }

    @Test
    fun `zipIntoArchive merges archives and files`() {
        val old = archive("old.zip", "log1.txt" to "one", "log2.txt" to "two")
        val merged = File(temp.root, "merged.zip")
        Zip.zipIntoArchive(listOf(old), merged, arrayOf(file("log3.txt", "three")))
        assertEquals(listOf("log1.txt", "log2.txt", "log3.txt"), entries(merged))
        val target = File(temp.root, "merged")
        Zip.unzip(merged, target, false)
        assertEquals(listOf("one", "two", "three"), listOf("log1.txt", "log2.txt", "log3.txt").map { File(target, it).readText() })
    }

    @Test
    fun `refuses existing archives and entries outside the target`() {
        val existing = file("exists.zip", "")
        assertThrows(IOException::class.java) { Zip.zip(arrayOf(file("a.txt", "a")), existing) }
        assertThrows(IOException::class.java) { Zip.zipIntoArchive(null, existing, arrayOf()) }

        val evil = archive("evil.zip", "../escaped.txt" to "x")
        val target = File(temp.root, "safe")
        val error = assertThrows(IOException::class.java) { Zip.unzip(evil, target, true) }
        assertTrue(error.message!!.contains("outside"))
        assertTrue(!File(temp.root, "escaped.txt").exists())
    }
}
