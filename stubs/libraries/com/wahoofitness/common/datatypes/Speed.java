/*
 * Stand-in for the sensor connector's speed value type, which no registry serves. It replaces
 * com.wahoofitness.common.datatypes.Speed: a speed reading in miles per hour.
 */
package com.wahoofitness.common.datatypes;

/**
 * A speed in miles per hour.
 */
public final class Speed {

    private final double value;

    private Speed(double value) {
        this.value = value;
    }

    /** A speed of the given number of miles per hour. */
    public static Speed fromMilesPerHour(double value) {
        return new Speed(value);
    }

    /** The speed in miles per hour. */
    public double asMilesPerHour() {
        return value;
    }
}
