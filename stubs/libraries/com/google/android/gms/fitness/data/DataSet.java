/*
 * Stand-in for the fitness host service's library (not served by any registry): DataSet.
 */
package com.google.android.gms.fitness.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The data points of one data source.
 */
public final class DataSet {

    private final DataSource dataSource;
    private final List<DataPoint> dataPoints = new ArrayList<>();

    private DataSet(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    /** An empty data set for dataSource. */
    public static DataSet create(DataSource dataSource) {
        return new DataSet(dataSource);
    }

    /** Returns a new point for this set; it is kept only once added. */
    public DataPoint createDataPoint() {
        return new DataPoint();
    }

    /** The type of the source's data. */
    public DataType getDataType() {
        return dataSource.getDataType();
    }

    /** The points added, in order. */
    public List<DataPoint> getDataPoints() {
        return new ArrayList<>(dataPoints);
    }

    /** Adds a point. */
    public void add(DataPoint dataPoint) {
        dataPoints.add(dataPoint);
    }
}
