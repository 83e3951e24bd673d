/*
 * ORMLite entity for one row of the time_series table, holding a workout sample whose unmeasured
 * values stay null. The constructor flattens an Android Location into four nullable columns.
 * convertTimeSeriesToLocations rebuilds Location objects from those columns for the samples that
 * have coordinates.
 */
package com.velvadex.android.dal.workouts.timeseries;

import android.location.Location;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

/**
 * One sample recorded during a workout, stored under the workout's local id: any of distance,
 * speed, heart rate, cadences, power, steps and a location. Values not measured stay null.
 */
@DatabaseTable(tableName = "time_series")
public class TimeSeries {

    /**
     * These strings equal the columnName given to the workout id and timestamp fields below, so
     * code that names these columns stays in step with the schema.
     */
    public static final String COLUMN_LOCAL_WORKOUT_ID = "localWorkoutId";
    public static final String COLUMN_TIMESTAMP = "timestamp";

    /**
     * ORMLite assigns this id when the row is inserted, so it is null on a sample built by the
     * public constructor until stored.
     */
    @DatabaseField(generatedId = true)
    Long id;
    /**
     * Indexed because samples are looked up by their workout's local id.
     */
    @DatabaseField(index = true, columnName = COLUMN_LOCAL_WORKOUT_ID)
    String localWorkoutId;
    /** Wall-clock time of the sample, ms. */
    @DatabaseField(columnName = COLUMN_TIMESTAMP)
    Long timestamp;
    /** Ms since the recording started. */
    @DatabaseField
    Long timeSinceStart;
    @DatabaseField
    Double distance;
    /** Metres per second. */
    @DatabaseField
    Double speed;
    @DatabaseField
    Integer heartRate;
    @DatabaseField
    Integer cyclingCadence;
    @DatabaseField
    Integer strideCadence;
    /** Watts. */
    @DatabaseField
    Double power;
    @DatabaseField
    Integer steps;
    @DatabaseField
    Double latitude;
    @DatabaseField
    Double longitude;
    @DatabaseField
    Double altitude;
    @DatabaseField
    Float accuracy;

    /**
     * ORMLite calls this no-argument constructor to build the objects it reads from the table,
     * then fills the fields itself.
     */
    TimeSeries() {
        // for ORMLite
    }

    /**
     * A sample of the workout recorded under localWorkoutId; location may be null.
     */
    public TimeSeries(String localWorkoutId, Long timestamp, Long timeSinceStart, Double distance, Double speed,
            Integer heartRate, Integer cyclingCadence, Integer strideCadence, Double power, Integer steps,
            Location location) {
        this.localWorkoutId = localWorkoutId;
        this.timestamp = timestamp;
        this.timeSinceStart = timeSinceStart;
        this.distance = distance;
        this.speed = speed;
        this.heartRate = heartRate;
        this.cyclingCadence = cyclingCadence;
        this.strideCadence = strideCadence;
        this.power = power;
        this.steps = steps;
        // With a null location all four location columns stay null, and
        // convertTimeSeriesToLocations later skips the sample.
        if (location != null) {
            this.latitude = location.getLatitude();
            this.longitude = location.getLongitude();
            // Location.getAltitude reports 0.0 when no altitude was measured, so hasAltitude is
            // checked to store null instead of a false sea-level value; accuracy is handled the
            // same way.
            this.altitude = location.hasAltitude() ? location.getAltitude() : null;
            this.accuracy = location.hasAccuracy() ? location.getAccuracy() : null;
        }
    }

    public Long getTimeSinceStart() {
        return timeSinceStart;
    }

    public Double getDistance() {
        return distance;
    }

    public Double getSpeed() {
        return speed;
    }

    public Integer getHeartRate() {
        return heartRate;
    }

    public Integer getCyclingCadence() {
        return cyclingCadence;
    }

    public Integer getStrideCadence() {
        return strideCadence;
    }

    public Double getPower() {
        return power;
    }

    public Integer getSteps() {
        return steps;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public Double getAltitude() {
        return altitude;
    }

    /**
     * The locations of the samples that have one, in order, each stamped with its sample's time.
     */
    public static List<Location> convertTimeSeriesToLocations(List<TimeSeries> timeSeries) {
        List<Location> locations = new ArrayList<Location>();
        // A null list gives an empty list, so callers never get null back.
        if (timeSeries == null) {
            return locations;
        }
        for (TimeSeries sample : timeSeries) {
            // A sample needs both coordinates. For three samples where only the middle one lacks a
            // location, two Locations come back, so result indexes do not line up with sample
            // indexes.
            if (sample.latitude == null || sample.longitude == null) {
                continue;
            }
            Location location = new Location("time_series");
            location.setLatitude(sample.latitude);
            location.setLongitude(sample.longitude);
            if (sample.altitude != null) {
                location.setAltitude(sample.altitude);
            }
            if (sample.accuracy != null) {
                location.setAccuracy(sample.accuracy);
            }
            // Without a timestamp the Location keeps its default time of 0.
            if (sample.timestamp != null) {
                location.setTime(sample.timestamp);
            }
            locations.add(location);
        }
        return locations;
    }
}
