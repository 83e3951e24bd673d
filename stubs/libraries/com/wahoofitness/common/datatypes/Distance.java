/*
 * Stand-in for the sensor connector's distance value type, which no registry serves. It replaces
 * com.wahoofitness.common.datatypes.Distance: a distance reading in miles.
 */
package com.wahoofitness.common.datatypes;

/**
 * A distance in miles.
 */
public final class Distance {

    private final double value;

    private Distance(double value) {
        this.value = value;
    }

    /** A distance of the given number of miles. */
    public static Distance fromMiles(double value) {
        return new Distance(value);
    }

    /** The distance in miles. */
    public double asMiles() {
        return value;
    }
}
