package com.dalritia.binaryprefs;

import java.util.Map;

/**
 * The boolean values of one preferences name.
 */
public final class BooleanStore extends ValueStore {

    public BooleanStore(String name, Map<String, Map<String, Object>> booleans) {
        super(name, booleans);
    }

    @Override
    boolean accepts(Object value) {
        return value instanceof Boolean;
    }
}
