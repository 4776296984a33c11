/*
 * Extracts a zip archive into a target folder, which defaults to a sibling folder named after the
 * archive without its extension. Entries are handled one at a time: each destination's canonical
 * path is checked against the root, and extraction throws IOException at the first entry resolving
 * outside it, after earlier entries are already written. Parent folders are created for every
 * entry, directory entries are then skipped, and the result says whether any bytes were written.
 */
package info.velnonor

import java.io.File
import java.io.IOException
import java.util.zip.ZipFile

@Throws(IOException::class)
fun File.unzip(unzipLocationRoot: File? = null): Boolean {
    var bytesUnzipped: Long = 0
    val rootFolder =
        unzipLocationRoot ?: File(this.parentFile.absolutePath + File.separator + this.nameWithoutExtension)

    if (!rootFolder.exists()) {
        rootFolder.mkdirs()
    }

    val rootCanonicalPath = rootFolder.canonicalPath

    ZipFile(this).use { zip ->
        zip.entries().asSequence()
            .map { entry ->
                val output = File(rootFolder.absolutePath + File.separator + entry.name)
                if (!output.isInside(rootCanonicalPath)) {
                    throw IOException("Zip entry is outside of the target folder: ${entry.name}")
                }
                ZipIO(entry, output)
            }
            .onEach { io ->
                val parentFile = io.output.parentFile
                if (parentFile != null && !parentFile.exists()) {
                    parentFile.mkdirs()
                }
            }
            .filter { io -> !io.entry.isDirectory }
            .forEach { (entry, output) ->
                zip.getInputStream(entry).use { input ->
                    output.outputStream().use { output ->
                        bytesUnzipped += input.copyTo(output)
                    }
                }
            }
    }
    return bytesUnzipped > 0
}

private fun File.isInside(rootCanonicalPath: String): Boolean {
    val path = canonicalPath
    // Appending the separator stops a sibling such as /out2 from matching the root /out.
    return path == rootCanonicalPath || path.startsWith(rootCanonicalPath + File.separator)
}
