package com.ua.zenvenix.workout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * One time series of a workout: its samples in offset order.
 */
public class TimeSeries<T extends BaseTimeSeriesEntry> implements Iterable<T> {

    private final List<T> entries = new ArrayList<>();

    /** Appends a sample. */
    public void add(T entry) {
        entries.add(entry);
    }

    public T get(int index) {
        return entries.get(index);
    }

    public int getSize() {
        return entries.size();
    }

    @Override
    public Iterator<T> iterator() {
        return entries.iterator();
    }
}
