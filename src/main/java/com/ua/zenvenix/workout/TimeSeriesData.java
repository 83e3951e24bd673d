/*
 * Holds a workout's time series, one TimeSeries field per measured quantity. Through the class
 * annotation, Gson hands reading and writing of the whole object to TimeSeriesDataAdapter instead
 * of its reflective field mapping. The getters return the series objects themselves, so samples
 * added through them change this object.
 */
package com.ua.zenvenix.workout;

import com.google.gson.annotations.JsonAdapter;

/**
 * All time series of a workout. In JSON each series is a list of [offset, value] pairs under its
 * key; a position value is an object with lat, lng and elevation.
 */
@JsonAdapter(TimeSeriesDataAdapter.class)
public class TimeSeriesData {

    /**
     * These fields are package-private, so code in this package, such as TimeSeriesDataAdapter,
     * can set them directly.
     */
    TimeSeries<WorkoutPositionEntry> positionTimeSeries;
    TimeSeries<WorkoutDistanceEntry> distanceTimeSeries;
    TimeSeries<WorkoutHeartRateEntry> heartRateTimeSeries;
    TimeSeries<WorkoutSpeedEntry> speedTimeSeries;
    TimeSeries<WorkoutPowerEntry> powerTimeSeries;
    TimeSeries<WorkoutCyclingCadenceEntry> cyclingCadenceTimeSeries;
    TimeSeries<WorkoutStrideCadenceEntry> strideCadenceTimeSeries;
    TimeSeries<WorkoutStepsEntry> stepsTimeSeries;
    TimeSeries<WorkoutTimerStopEntry> timerStopTimeSeries;
    TimeSeries<WorkoutTorqueEntry> torqueTimeSeries;

    public TimeSeries<WorkoutPositionEntry> getPositionTimeSeries() {
        return positionTimeSeries;
    }

    public TimeSeries<WorkoutDistanceEntry> getDistanceTimeSeries() {
        return distanceTimeSeries;
    }

    public TimeSeries<WorkoutHeartRateEntry> getHeartRateTimeSeries() {
        return heartRateTimeSeries;
    }

    public TimeSeries<WorkoutSpeedEntry> getSpeedTimeSeries() {
        return speedTimeSeries;
    }

    public TimeSeries<WorkoutPowerEntry> getPowerTimeSeries() {
        return powerTimeSeries;
    }

    public TimeSeries<WorkoutCyclingCadenceEntry> getCyclingCadenceTimeSeries() {
        return cyclingCadenceTimeSeries;
    }

    public TimeSeries<WorkoutStrideCadenceEntry> getStrideCadenceTimeSeries() {
        return strideCadenceTimeSeries;
    }

    public TimeSeries<WorkoutStepsEntry> getStepsTimeSeries() {
        return stepsTimeSeries;
    }

    public TimeSeries<WorkoutTimerStopEntry> getTimerStopTimeSeries() {
        return timerStopTimeSeries;
    }

    public TimeSeries<WorkoutTorqueEntry> getTorqueTimeSeries() {
        return torqueTimeSeries;
    }
}
