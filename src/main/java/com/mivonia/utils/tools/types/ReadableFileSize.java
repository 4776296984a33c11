package com.mivonia.utils.tools.types;

import com.mivonia.utils.tools.enums.FileSizeUnit;

import java.text.DecimalFormat;

/**
 * @class ReadableFileSize
 * @brief Holds a readable version of filesize.
 */
public final class ReadableFileSize {

    private static final DecimalFormat fileSizeFormat = new DecimalFormat("#,##0.#");
    private final long size;

    public ReadableFileSize(long size) {
        this.size = size;
    }

    /**
     * Return a readable version of filesize.
     * @return Readable filesize.
     */
    @Override
    public String toString() {
        if (this.size <= 0) return "0";
        final int digitGroups = (int) (Math.log10(size)/Math.log10(1024));

        return fileSizeFormat.format(
                this.size / Math.pow(1024, digitGroups)
        ) + " " + FileSizeUnit.values()[digitGroups].toString();
    }
}
