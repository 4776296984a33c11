package com.dalritia.binaryprefs;

import java.util.Map;

/**
 * The float values of one preferences name.
 */
public final class FloatStore extends ValueStore {

    public FloatStore(String name, Map<String, Map<String, Object>> floats) {
        super(name, floats);
    }

    @Override
    boolean accepts(Object value) {
        return value instanceof Float;
    }
}
