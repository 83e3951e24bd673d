package com.velvadex.android.dal.workouts.timeseries;

import java.util.List;

/**
 * The time series samples of one workout, as a retriever hands them over.
 */
public class TimeSeriesResponse {

    private final List<TimeSeries> timeSeries;

    public TimeSeriesResponse(List<TimeSeries> timeSeries) {
        this.timeSeries = timeSeries;
    }

    public List<TimeSeries> getTimeSeries() {
        return timeSeries;
    }

    /**
     * True when there is at least one sample.
     */
    public boolean hasTimeSeries() {
        return timeSeries != null && !timeSeries.isEmpty();
    }
}
