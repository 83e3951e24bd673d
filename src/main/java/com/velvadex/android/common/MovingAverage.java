package com.velvadex.android.common;

import java.util.LinkedList;

/**
 * The average of the last few values added.
 */
public class MovingAverage<T extends Number> {

    private final int size;
    private final LinkedList<T> values = new LinkedList<>();
    private double sum;

    /**
     * @param size how many of the latest values the average covers
     */
    public MovingAverage(int size) {
        this.size = size;
    }

    /**
     * Adds a value; once more than size values were added, the oldest one drops out.
     */
    public void addValue(T value) {
        values.add(value);
        sum += value.doubleValue();
        if (values.size() > size) {
            sum -= values.removeFirst().doubleValue();
        }
    }

    /**
     * The mean of the values kept, or 0 before any value was added.
     */
    public float getAverage() {
        if (values.isEmpty()) {
            return 0;
        }
        return (float) (sum / values.size());
    }
}
