package com.dalritia.binaryprefs.exception;

/**
 * Thrown by BinaryPreferencesBuilder when preferences can not be built.
 */
public class PreferencesInitializationException extends RuntimeException {

    public PreferencesInitializationException(String message) {
        super(message);
    }
}
