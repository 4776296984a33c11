package com.dalritia.binaryprefs;

/**
 * Turns the bytes of a value into the bytes written to the file and back. DEFAULT leaves them as
 * they are.
 */
public interface ValueEncryptor {

    ValueEncryptor DEFAULT = new ValueEncryptor() {
        @Override
        public byte[] encrypt(byte[] value) {
            return value;
        }

        @Override
        public byte[] decrypt(byte[] value) {
            return value;
        }
    };

    byte[] encrypt(byte[] value);

    byte[] decrypt(byte[] value);
}
