/*
 * Builds and extracts zip archives with java.util.zip streams and 1 KB copy buffers. unzip walks
 * one archive and rejects any entry whose canonical path leaves the target directory; it creates
 * directories and writes or skips files. zip packs files and folders into a new archive, recursing
 * into folders and prefixing entry names with their folder path. zipIntoArchive copies every entry
 * of existing archives into a new one, then adds plain files under their bare names. Both writers
 * refuse a target file that already exists.
 */
package com.mivonia.utils.tools;

import info.velnonor.log.Logger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

@SuppressWarnings("WeakerAccess")
public final class Zip {
    // Utility class
    private Zip() {
    }

    /**
     * Copies each entry by name through writeEntryIntoArchive. An IOException, including the
     * ZipException that ZipOutputStream throws for a duplicate entry name, is printed and stops
     * only this archive, so the caller goes on with the next one.
     */
    private static void appendEntriesFromArchive(byte[] buff, ZipOutputStream zos, File file) {
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(new FileInputStream(file)))) {
            for (ZipEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry()) {
                writeEntryIntoArchive(buff, zos, in, entry.getName());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Extracts a zip archive into a directory.
     *
     * @param zip           archive to extract
     * @param unzipLocation output directory
     * @param reuse         whether existing files are overwritten
     * @return extracted files
     * @throws IOException
     */
    public static List<File> unzip(File zip, File unzipLocation, boolean reuse) throws IOException {
        List<File> unzippedFiles = new ArrayList<>();
        byte[] buffer = new byte[1024];

        try (ZipInputStream zipInputStream = new ZipInputStream(new BufferedInputStream(new FileInputStream(zip)))) {
            if (!unzipLocation.isDirectory()) {
                if (!unzipLocation.mkdirs()) {
                    throw new IOException("Error creating output directory for extracting");
                }
            }

            // Canonical paths resolve dot-dot segments and symlinks; the prefix ends in a
            // separator so that a sibling folder named out2 does not count as inside out.
            String basePath = unzipLocation.getCanonicalPath();
            String basePrefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;

            Logger.debug(null, () -> "Extracting " + zip.getAbsolutePath() + " to " + unzipLocation.getAbsolutePath());
            for (ZipEntry entry = zipInputStream.getNextEntry(); entry != null; entry = zipInputStream.getNextEntry()) {
                String entryName = entry.getName();

                File outputFile = new File(unzipLocation, entryName);
                String outputPath = outputFile.getCanonicalPath();
                // An entry such as ../x.txt resolves outside the prefix and aborts the whole
                // extraction with an IOException; files already written stay on disk and no
                // partial list is returned.
                if (!outputPath.equals(basePath) && !outputPath.startsWith(basePrefix)) {
                    throw new IOException("Zip entry is outside of the target directory: " + entryName);
                }
                // An existing file is overwritten only when reuse is true; otherwise it is skipped
                // and left out of the returned list.
                if (!entry.isDirectory()) {
                    if (!outputFile.isFile()) {
                        Logger.debug(null, () -> "Unzip - extracting file entry: " + entryName);
                    } else if (reuse) {
                        Logger.debug(null, () -> "Unzip - overwriting file entry: " + entryName);
                    } else {
                        Logger.debug(null, () -> "Unzip - skipping file entry: " + entryName);
                        continue;
                    }
                } else {
                    // directory check
                    if (!outputFile.isDirectory()) {
                        if (!outputFile.mkdirs()) {
                            Logger.warn(null, () -> "Unzip - error create directory entry: " + entryName);
                        }
                    }
                    continue;
                }

                File parentDir = outputFile.getParentFile();
                // Parents are made here too, since an archive may list a file without an entry for
                // its folder; a failure is only logged, and the write below then fails.
                if (parentDir != null && !parentDir.isDirectory() && !parentDir.mkdirs()) {
                    Logger.warn(null, () -> "Unzip - error create parent directory for entry: " + entryName);
                }
                try (FileOutputStream outputStream = new FileOutputStream(outputFile)) {
                    int len;
                    // ZipInputStream.read returns -1 at the end of the current entry, not at the
                    // end of the archive.
                    while ((len = zipInputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, len);
                    }

                    unzippedFiles.add(outputFile);
                } catch (IOException e) {
                    Logger.error(null, () -> "Unzip - failed extracting file entry: " + entryName);
                }
            }

        }

        return unzippedFiles;
    }

    /**
     * The caller passes the buffer so that one allocation serves every entry; when in is a
     * ZipInputStream, reading stops at the end of its current entry.
     */
    private static void writeEntryIntoArchive(byte[] buff, ZipOutputStream zos, InputStream in, String name) throws IOException {
        ZipEntry zipEntry = new ZipEntry(name);
        zos.putNextEntry(zipEntry);

        int len;
        while ((len = in.read(buff)) != -1) {
            zos.write(buff, 0, len);
        }

        zos.closeEntry();
    }

    /**
     * Zips many files into a zip archive
     *
     * @param files - to be zipped
     * @param zipName      - we can give a full path name or only name
     */
    public static void zip(final File[] files, final File zipName) throws IOException {
        // An existing target fails at once; createNewFile returning false means the file could not
        // be made, which is also an IOException.
        if (zipName.isFile()) {
            throw new IOException("Zip archive already exists");
        } else if (zipName.createNewFile()) {
            try (ZipOutputStream zos = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipName)))) {
                zos.setMethod(ZipOutputStream.DEFLATED);

                // Top-level items start with an empty prefix, so a folder docs that holds a.txt
                // yields the entries docs/ and docs/a.txt.
                for (File file : files) {
                    zipFile(file, zos, "");
                }
            }
        } else {
            throw new IOException("Failed creating zip archive " + zipName.getAbsolutePath());
        }
    }

    private static void zipFile(final File fileToZip, final ZipOutputStream zos, final String parent) throws IOException {
        final byte[] buff = new byte[1024];

        // Paths that are neither a directory nor a regular file, such as ones that do not exist,
        // add no entry.
        if (fileToZip.isDirectory()) {
            // The trailing separator marks a directory entry. Entry names start with the path of the
            // folders zipped above them.
            ZipEntry zipEntry = new ZipEntry(parent + fileToZip.getName() + "/");
            zos.putNextEntry(zipEntry);

            Logger.debug(null, () -> "Zip - directory entry added: " + zipEntry.getName());

            // Recursively process sub-folder
            File[] children = fileToZip.listFiles();
            // listFiles returns null when the folder cannot be read, and this aborts the whole
            // zip.
            if (children == null) {
                throw new IOException("Failed listing directory " + fileToZip.getAbsolutePath());
            }
            for (File file : children) {
                zipFile(file, zos, zipEntry.getName());
            }
        } else if (fileToZip.isFile()) {
            ZipEntry zipEntry = new ZipEntry(parent + fileToZip.getName());
            zos.putNextEntry(zipEntry);

            try (FileInputStream fis = new FileInputStream(fileToZip)) {
                int len;
                while ((len = fis.read(buff)) != -1) {
                    zos.write(buff, 0, len);
                }
            }

            Logger.debug(null, () -> "Zip - file entry added: " + zipEntry.getName());
        }
    }

    /**
     * Zips many files into a zip archive
     */
    public static void zipIntoArchive(List<File> archives, File newArchive, File[] files) throws IOException {
        // Unlike zip, this checks exists, so a directory at the target path is refused as well.
        if (newArchive.exists()) {
            throw new IOException("Zip archive already exists");
        } else if (newArchive.createNewFile()) {
            final byte[] buff = new byte[1024];
            try (ZipOutputStream zos = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(newArchive)))) {
                // A null or empty list of archives means only the loose files are written.
                if (archives != null && !archives.isEmpty()) {
                    for (final File archive : archives) {
                        appendEntriesFromArchive(buff, zos, archive);
                    }
                }

                for (final File file : files) {
                    // Files go in under their bare name with no folder, so two files with the same
                    // name, or one that matches a copied entry, make ZipOutputStream throw and
                    // abort the call.
                    String name = file.getName();
                    try (FileInputStream in = new FileInputStream(file)) {
                        writeEntryIntoArchive(buff, zos, in, name);
                    }
                }
            }
        } else {
            throw new IOException("Failed creating zip archive " + newArchive.getAbsolutePath());
        }
    }
}
