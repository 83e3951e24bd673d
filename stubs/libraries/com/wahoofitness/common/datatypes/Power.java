/*
 * Stand-in for the sensor connector's power value type, which no registry serves. It replaces
 * com.wahoofitness.common.datatypes.Power: a power reading in watts.
 */
package com.wahoofitness.common.datatypes;

/**
 * A power in watts.
 */
public final class Power {

    private final double value;

    private Power(double value) {
        this.value = value;
    }

    /** A power of the given number of watts. */
    public static Power fromWatts(double value) {
        return new Power(value);
    }

    /** The power in watts. */
    public double asWatts() {
        return value;
    }
}
