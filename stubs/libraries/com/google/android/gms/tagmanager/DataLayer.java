/*
 * Stand-in for the tag manager library (not served by any registry): DataLayer.
 * Working stand-in: pushes are merged into a model kept in memory; nothing is sent anywhere.
 */
package com.google.android.gms.tagmanager;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's data layer: each push merges its map into the model. A nested map merges into the
 * map under the same key; any other value replaces what was there.
 */
public class DataLayer {

    private final Map<String, Object> model = new HashMap<>();

    DataLayer() {
    }

    /**
     * Returns a map of the given key, value pairs, e.g. mapOf("event", "x", "value", 1).
     *
     * @throws IllegalArgumentException if the count is odd or a key is not a String
     */
    public static Map<String, Object> mapOf(Object... keysAndValues) {
        if (keysAndValues.length % 2 != 0) {
            throw new IllegalArgumentException("mapOf needs key, value pairs");
        }
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            if (!(keysAndValues[i] instanceof String)) {
                throw new IllegalArgumentException("mapOf key is not a String: " + keysAndValues[i]);
            }
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** Merges update into the model. */
    public synchronized void push(Map<String, Object> update) {
        merge(model, update);
    }

    @SuppressWarnings("unchecked")
    private static void merge(Map<String, Object> target, Map<String, Object> update) {
        for (Map.Entry<String, Object> entry : update.entrySet()) {
            Object value = entry.getValue();
            Object current = target.get(entry.getKey());
            if (value instanceof Map && current instanceof Map) {
                merge((Map<String, Object>) current, (Map<String, Object>) value);
            } else if (value instanceof Map) {
                Map<String, Object> copy = new HashMap<>();
                merge(copy, (Map<String, Object>) value);
                target.put(entry.getKey(), copy);
            } else {
                target.put(entry.getKey(), value);
            }
        }
    }
}
