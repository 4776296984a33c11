package com.dalritia.binaryprefs;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Reads and writes the values of the file. The file holds the entry count, then per entry the
 * encrypted key and the encrypted value, each preceded by its length. A value is a type tag and
 * its data: S string, T string set, I int, L long, F float, D double, B boolean.
 */
public final class PreferencesStorage {

    /**
     * In the changes given to write(), marks a key to remove.
     */
    public static final Object REMOVED = new Object();

    private final ImmutableCache immutableCache;
    private final PreferencesCache cache;
    private final KeyEncryptor keyEncryptor;
    private final ValueEncryptor valueEncryptor;

    public PreferencesStorage(ImmutableCache immutableCache, PreferencesCache cache, KeyEncryptor keyEncryptor,
                              ValueEncryptor valueEncryptor) {
        this.immutableCache = immutableCache;
        this.cache = cache;
        this.keyEncryptor = keyEncryptor;
        this.valueEncryptor = valueEncryptor;
    }

    public File getFile() {
        return immutableCache.getStore().getFile();
    }

    public byte[] raw() throws IOException {
        return immutableCache.get();
    }

    /**
     * Forgets what was read, so the next access reads the file again.
     */
    public void invalidate() {
        immutableCache.invalidate();
        cache.invalidate();
    }

    /**
     * Applies changes (REMOVED for a removed key) to the values in the file, after removing them
     * all when clear is set. The file is read again under its lock, so changes that another
     * instance wrote meanwhile are kept.
     */
    public void write(final Map<String, Object> changes, final boolean clear) throws IOException {
        immutableCache.getStore().update(content -> {
            Map<String, Object> values = clear ? new HashMap<>() : decode(content);
            for (Map.Entry<String, Object> change : changes.entrySet()) {
                if (change.getValue() == REMOVED) {
                    values.remove(change.getKey());
                } else {
                    values.put(change.getKey(), change.getValue());
                }
            }
            return encode(values);
        });
    }

    public Map<String, Object> decode(byte[] content) throws IOException {
        Map<String, Object> values = new HashMap<>();
        if (content.length == 0) {
            return values;
        }
        DataInputStream input = new DataInputStream(new ByteArrayInputStream(content));
        int count = input.readInt();
        for (int i = 0; i < count; i++) {
            String key = new String(keyEncryptor.decrypt(readBytes(input)), StandardCharsets.UTF_8);
            values.put(key, decodeValue(valueEncryptor.decrypt(readBytes(input))));
        }
        return values;
    }

    private byte[] encode(Map<String, Object> values) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream output = new DataOutputStream(bytes);
        output.writeInt(values.size());
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            writeBytes(output, keyEncryptor.encrypt(entry.getKey().getBytes(StandardCharsets.UTF_8)));
            writeBytes(output, valueEncryptor.encrypt(encodeValue(entry.getValue())));
        }
        output.flush();
        return bytes.toByteArray();
    }

    private static byte[] encodeValue(Object value) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream output = new DataOutputStream(bytes);
        if (value instanceof String) {
            output.writeByte('S');
            writeBytes(output, ((String) value).getBytes(StandardCharsets.UTF_8));
        } else if (value instanceof Set) {
            output.writeByte('T');
            output.writeInt(((Set<?>) value).size());
            for (Object item : (Set<?>) value) {
                writeBytes(output, String.valueOf(item).getBytes(StandardCharsets.UTF_8));
            }
        } else if (value instanceof Integer) {
            output.writeByte('I');
            output.writeInt((Integer) value);
        } else if (value instanceof Long) {
            output.writeByte('L');
            output.writeLong((Long) value);
        } else if (value instanceof Float) {
            output.writeByte('F');
            output.writeFloat((Float) value);
        } else if (value instanceof Double) {
            output.writeByte('D');
            output.writeDouble((Double) value);
        } else if (value instanceof Boolean) {
            output.writeByte('B');
            output.writeBoolean((Boolean) value);
        } else {
            throw new IOException("Unsupported value type: " + value);
        }
        output.flush();
        return bytes.toByteArray();
    }

    private static Object decodeValue(byte[] data) throws IOException {
        DataInputStream input = new DataInputStream(new ByteArrayInputStream(data));
        switch (input.readByte()) {
            case 'S':
                return new String(readBytes(input), StandardCharsets.UTF_8);
            case 'T':
                Set<String> set = new HashSet<>();
                for (int count = input.readInt(); count > 0; count--) {
                    set.add(new String(readBytes(input), StandardCharsets.UTF_8));
                }
                return set;
            case 'I':
                return input.readInt();
            case 'L':
                return input.readLong();
            case 'F':
                return input.readFloat();
            case 'D':
                return input.readDouble();
            case 'B':
                return input.readBoolean();
            default:
                throw new IOException("Unknown value type");
        }
    }

    private static void writeBytes(DataOutputStream output, byte[] data) throws IOException {
        output.writeInt(data.length);
        output.write(data);
    }

    private static byte[] readBytes(DataInputStream input) throws IOException {
        byte[] data = new byte[input.readInt()];
        input.readFully(data);
        return data;
    }
}
