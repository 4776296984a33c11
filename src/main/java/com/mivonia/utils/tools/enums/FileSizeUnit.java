package com.mivonia.utils.tools.enums;

/**
 * @enum FileSizeUnit
 * @brief Units used in indication of file sizes.
 */
public enum FileSizeUnit {
    B(1), // Multiply 1
    kB(B.multiplier * 1024), // Multiply B x 1024
    MB(kB.multiplier * 1024), // Multiply kB x 1024
    GB(MB.multiplier * 1024), // Multiply MB x 1024
    TB(GB.multiplier * 1024), // Multiply GB x 1024
    PB(TB.multiplier * 1024), // Multiply TB x 1024
    EB(PB.multiplier * 1024); // Multiply PB x 1024

    private final long multiplier;

    FileSizeUnit(long multiplier) {
        this.multiplier = multiplier;
    }

    /**
     * @return Long multiplier
     */
    public final long getMultiplier() {
        return this.multiplier;
    }
}
