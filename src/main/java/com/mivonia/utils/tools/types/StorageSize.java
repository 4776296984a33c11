package com.mivonia.utils.tools.types;

import android.os.StatFs;

import com.mivonia.utils.tools.enums.FileSizeUnit;

public class StorageSize {

    private final String path;
    private final long totalSize;
    private final long availableSize;
    private final long freeSize;

    public StorageSize(String path) {
        this.path = path;

        StatFs stats = new StatFs(path);
        long blockSize = stats.getBlockSizeLong();
        this.totalSize = stats.getBlockCountLong() * blockSize;
        this.availableSize = stats.getAvailableBlocksLong() * blockSize;
        this.freeSize = stats.getFreeBlocksLong() * blockSize;
    }

    /**
     * @return Available space in said unit.
     */
    public long getAvailableSize(FileSizeUnit unit) {
        return this.availableSize / unit.getMultiplier();
    }

    /**
     * @return Free space in said unit.
     */
    public long getFreeSize(FileSizeUnit unit) {
        return this.freeSize / unit.getMultiplier();
    }

    /**
     * @return Path of the storage.
     */
    public String getPath() {
        return this.path;
    }

    /**
     * @return Total space in said unit.
     */
    public long getTotalSize(FileSizeUnit unit) {
        return this.totalSize / unit.getMultiplier();
    }

    /**
     * @return Used space in said unit.
     */
    public long getUsedSize(FileSizeUnit unit) {
        return (this.totalSize - this.freeSize) / unit.getMultiplier();
    }

    /**
     * @return Readable total size.
     */
    @Override
    public String toString() {
        ReadableFileSize object = new ReadableFileSize(this.totalSize);

        return object.toString();
    }
}
