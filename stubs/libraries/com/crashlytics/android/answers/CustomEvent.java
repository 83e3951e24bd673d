/*
 * Stand-in for the crash-reporting platform's event kit (not served by any registry): CustomEvent.
 */
package com.crashlytics.android.answers;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A named event with attributes.
 */
public class CustomEvent {

    private final String name;
    private final Map<String, Object> attributes = new LinkedHashMap<>();

    /** An event named name. */
    public CustomEvent(String name) {
        this.name = name;
    }

    /** Adds a text attribute. */
    public CustomEvent putCustomAttribute(String key, String value) {
        attributes.put(key, value);
        return this;
    }

    /** Adds a number attribute. */
    public CustomEvent putCustomAttribute(String key, Number value) {
        attributes.put(key, value);
        return this;
    }

    @Override
    public String toString() {
        return name + attributes;
    }
}
