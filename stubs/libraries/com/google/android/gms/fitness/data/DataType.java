/*
 * Stand-in for the fitness host service's library (not served by any registry): DataType.
 */
package com.google.android.gms.fitness.data;

/**
 * A kind of fitness data, known by its name.
 */
public final class DataType {

    /** Distance covered since the previous point, in meters. */
    public static final DataType TYPE_DISTANCE_DELTA = new DataType("distance.delta");

    /** Energy spent over the point's interval, in kilocalories. */
    public static final DataType TYPE_CALORIES_EXPENDED = new DataType("calories.expended");

    /** Steps taken since the previous point. */
    public static final DataType TYPE_STEP_COUNT_DELTA = new DataType("step_count.delta");

    private final String name;

    private DataType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
