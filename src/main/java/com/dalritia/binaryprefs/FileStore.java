package com.dalritia.binaryprefs;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileLock;

/**
 * The file of one preferences name, dir/binaryprefs/name.prefs. Writes go to a temporary file
 * that is then renamed over it, so a reader sees either the old or the new content. update() holds
 * a lock on name.lock while it reads and rewrites, so writers in several processes do not lose
 * each other's changes.
 */
public final class FileStore {

    private final File folder;
    private final File file;
    private final File lockFile;
    private final File tempFile;

    public FileStore(String name, File dir) {
        folder = new File(dir, "binaryprefs");
        //noinspection ResultOfMethodCallIgnored
        folder.mkdirs();
        file = new File(folder, name + ".prefs");
        lockFile = new File(folder, name + ".lock");
        tempFile = new File(folder, name + ".tmp");
    }

    public File getFolder() {
        return folder;
    }

    public File getFile() {
        return file;
    }

    /**
     * Counts the rewrites that update() made, kept in the lock file, so it changes whenever the
     * file is rewritten, however fast and to whatever length; 0 before the first.
     */
    public long stamp() {
        try (DataInputStream input = new DataInputStream(new FileInputStream(lockFile))) {
            return input.readLong();
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * The whole content, empty when the file does not exist.
     */
    public byte[] read() throws IOException {
        try (InputStream input = new FileInputStream(file)) {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int count; (count = input.read(buffer)) != -1; ) {
                output.write(buffer, 0, count);
            }
            return output.toByteArray();
        } catch (FileNotFoundException e) {
            return new byte[0];
        }
    }

    public interface Change {
        byte[] apply(byte[] content) throws IOException;
    }

    /**
     * Replaces the content with change applied to the current content. The class monitor keeps
     * two threads of this process apart, the file lock other processes.
     */
    public void update(Change change) throws IOException {
        synchronized (FileStore.class) {
            try (RandomAccessFile lock = new RandomAccessFile(lockFile, "rw");
                 FileLock ignored = lock.getChannel().lock()) {
                byte[] content = change.apply(read());
                try (FileOutputStream output = new FileOutputStream(tempFile)) {
                    output.write(content);
                    output.getFD().sync();
                }
                if (!tempFile.renameTo(file)) {
                    throw new IOException("Unable to replace " + file);
                }
                long count = lock.length() >= 8 ? lock.readLong() : 0;
                lock.seek(0);
                lock.write(ByteBuffer.allocate(8).putLong(count + 1).array());
            }
        }
    }
}
