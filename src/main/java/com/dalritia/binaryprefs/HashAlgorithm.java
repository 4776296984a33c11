package com.dalritia.binaryprefs;

import java.util.zip.CRC32;

/**
 * Hashes the content of a preferences file, so content read again unchanged is not loaded again.
 * DEFAULT is CRC-32.
 */
public interface HashAlgorithm {

    HashAlgorithm DEFAULT = new HashAlgorithm() {
        @Override
        public long hash(byte[] data) {
            CRC32 crc = new CRC32();
            crc.update(data, 0, data.length);
            return crc.getValue();
        }
    };

    long hash(byte[] data);
}
