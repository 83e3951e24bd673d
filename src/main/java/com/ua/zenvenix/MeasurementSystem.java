package com.ua.zenvenix;

/**
 * The unit system a user reads values in. HYBRID shows metric distances with imperial weights.
 */
public enum MeasurementSystem {
    METRIC("metric"),
    IMPERIAL("imperial"),
    HYBRID("hybrid");

    private final String value;

    MeasurementSystem(String value) {
        this.value = value;
    }

    /** The name the API uses for this system. */
    public String getValue() {
        return value;
    }

    /** Finds the system for an API name, or null when none matches. */
    public static MeasurementSystem fromValue(String value) {
        for (MeasurementSystem system : values()) {
            if (system.value.equalsIgnoreCase(value)) {
                return system;
            }
        }
        return null;
    }
}
