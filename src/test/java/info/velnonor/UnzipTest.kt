package info.velnonor

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import java.io.File
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** File.unzip, which pairs each entry with its checked output (ZipIO). */
class UnzipTest {

    @get:Rule
    val temp = TemporaryFolder()

    private fun archive(name: String, vararg entries: Pair<String, String>) = File(temp.root, name).apply {
        ZipOutputStream(outputStream()).use { zip ->
            entries.forEach { (entry, text) -> zip.putNextEntry(ZipEntry(entry)); zip.write(text.toByteArray()); zip.closeEntry() }
        }
    }

    @Test
    fun `unzips next to the archive into a folder named after it`() {
        val zip = archive("content.zip", "index.html" to "<html/>", "media/clip.txt" to "clip")
        assertTrue(zip.unzip())
        assertEquals("<html/>", File(temp.root, "content/index.html").readText())
        assertEquals("clip", File(temp.root, "content/media/clip.txt").readText())
    }

    @Test
    fun `unzips into a given folder and reports whether bytes were written`() {
        val target = File(temp.root, "given")
        assertTrue(archive("a.zip", "a.txt" to "a").unzip(target))
        assertEquals("a", File(target, "a.txt").readText())
        assertFalse(archive("empty.zip", "dir/" to "", "dir/empty.txt" to "").unzip(target))
        assertTrue(File(target, "dir/empty.txt").isFile)
    }

    @Test
    fun `refuses entries outside the target folder`() {
        val zip = archive("evil.zip", "ok.txt" to "ok", "../../escaped.txt" to "x")
        val target = File(temp.root, "deep/target")
        assertThrows(IOException::class.java) { zip.unzip(target) }
        assertFalse(File(temp.root, "escaped.txt").exists())
        // a sibling whose name starts like the target is outside too
        assertThrows(IOException::class.java) { archive("sibling.zip", "../target-x/f.txt" to "x").unzip(target) }
        assertFalse(File(temp.root, "deep/target-x/f.txt").exists())
    }
}
