package com.dalritia.binaryprefs;

/**
 * Turns the bytes of a key into the bytes written to the file and back. DEFAULT leaves them as
 * they are.
 */
public interface KeyEncryptor {

    KeyEncryptor DEFAULT = new KeyEncryptor() {
        @Override
        public byte[] encrypt(byte[] key) {
            return key;
        }

        @Override
        public byte[] decrypt(byte[] key) {
            return key;
        }
    };

    byte[] encrypt(byte[] key);

    byte[] decrypt(byte[] key);
}
