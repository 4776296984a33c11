package com.mivonia.utils.tools.enums;

/**
 * File types by extension, each with its MIME type (SaveLogOptionExecutor writes the log zip).
 */
public enum MimeType {
    zip("application/zip");

    private final String type;

    MimeType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
