/*
 * Holds one workout as the handset stores it in the workout_info table, keyed by the local id it
 * was recorded under. WorkoutDatabase reads, stores and deletes these rows by that key, and the
 * time series samples and pending workouts refer to a workout through it. The server's workout id
 * stays null until the server has saved the workout. Rows are Serializable because a
 * PendingWorkout carries one.
 */
package com.velvadex.android.dal.workouts;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Date;

/**
 * A workout as the handset keeps it: keyed by the local id it was recorded under, with the server
 * workout id once it has been saved there.
 */
@DatabaseTable(tableName = "workout_info")
public class WorkoutInfo implements Serializable {

    /**
     * Name of the primary key column, public so other code can name the column without repeating
     * the string.
     */
    public static final String COLUMN_LOCAL_ID = "localId";

    /**
     * Fixed, so instances serialized inside a saved PendingWorkout still read back after
     * compatible changes to this class.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Assigned by the app, not generated; updateWorkoutInfo adds or replaces the row under this
     * value, and the time series are deleted by it.
     */
    @DatabaseField(id = true, columnName = COLUMN_LOCAL_ID)
    String localId;
    /**
     * Null until the server saves the workout; isServerSaved tests only this field.
     */
    @DatabaseField
    String workoutId;
    @DatabaseField
    String name;
    @DatabaseField
    String notes;
    @DatabaseField
    String activityTypeId;
    @DatabaseField
    Long routeId;
    @DatabaseField
    String routeName;
    @DatabaseField
    Date startDate;
    /** Seconds. */
    @DatabaseField
    Integer timeTaken;
    /**
     * Distance is kept in metres while speeds are in miles per hour: 5000 m over a timeTaken of
     * 1800 s is 3.107 mi in 0.5 h, about 6.21 mph.
     */
    @DatabaseField
    Double distanceMeters;
    /** Miles per hour. */
    @DatabaseField
    Double avgSpeed;
    /** Miles per hour. */
    @DatabaseField
    Double maxSpeed;
    /**
     * Boxed, like the other number fields, so the column can hold null as well as a value.
     */
    @DatabaseField
    Integer avgHr;
    @DatabaseField
    Integer caloriesBurned;
    @DatabaseField
    Date serverCreateDate;
    @DatabaseField
    Date updateDate;

    public String getLocalId() {
        return localId;
    }

    public void setLocalId(String localId) {
        // Changing the key of a stored workout makes updateWorkoutInfo write a new row under it;
        // the old row and its time series stay under the old key.
        this.localId = localId;
    }

    public String getWorkoutId() {
        return workoutId;
    }

    public void setWorkoutId(String workoutId) {
        this.workoutId = workoutId;
    }

    /**
     * True once the server has given the workout an id.
     */
    public boolean isServerSaved() {
        return workoutId != null;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getActivityTypeId() {
        return activityTypeId;
    }

    public void setActivityTypeId(String activityTypeId) {
        this.activityTypeId = activityTypeId;
    }

    public Long getRouteId() {
        return routeId;
    }

    public void setRouteId(Long routeId) {
        this.routeId = routeId;
    }

    public String getRouteName() {
        return routeName;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    public Date getStartDate() {
        // Returns the held Date itself, so a caller that changes it changes this workout too.
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Integer getTimeTaken() {
        return timeTaken;
    }

    public void setTimeTaken(Integer timeTaken) {
        this.timeTaken = timeTaken;
    }

    public Double getDistanceMeters() {
        return distanceMeters;
    }

    public void setDistanceMeters(Double distanceMeters) {
        this.distanceMeters = distanceMeters;
    }

    public Double getAvgSpeed() {
        return avgSpeed;
    }

    public void setAvgSpeed(Double avgSpeed) {
        this.avgSpeed = avgSpeed;
    }

    public Double getMaxSpeed() {
        return maxSpeed;
    }

    public void setMaxSpeed(Double maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public Integer getAvgHr() {
        return avgHr;
    }

    public void setAvgHr(Integer avgHr) {
        this.avgHr = avgHr;
    }

    public Integer getCaloriesBurned() {
        return caloriesBurned;
    }

    public void setCaloriesBurned(Integer caloriesBurned) {
        this.caloriesBurned = caloriesBurned;
    }

    public Date getServerCreateDate() {
        return serverCreateDate;
    }

    public void setServerCreateDate(Date serverCreateDate) {
        this.serverCreateDate = serverCreateDate;
    }

    public Date getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(Date updateDate) {
        this.updateDate = updateDate;
    }
}
