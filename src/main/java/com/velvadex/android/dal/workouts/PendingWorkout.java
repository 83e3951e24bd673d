package com.velvadex.android.dal.workouts;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A workout waiting to be saved to the server, with what to do once it is: photos to upload,
 * networks to share to, a rating badge. It is ready once recording has finished.
 */
@DatabaseTable(tableName = "pending_workout")
public class PendingWorkout {

    public static final String COLUMN_WORKOUT_INFO = "workoutInfo_id";
    public static final String COLUMN_READY = "ready";

    @DatabaseField(generatedId = true)
    Long id;
    @DatabaseField(foreign = true, foreignAutoRefresh = true, columnName = COLUMN_WORKOUT_INFO)
    WorkoutInfo workoutInfo;
    @DatabaseField
    String userId;
    @DatabaseField
    Boolean shareFacebook;
    @DatabaseField
    Boolean shareTwitter;
    /** Comma-separated photo URIs. */
    @DatabaseField
    String photoInfo;
    @DatabaseField
    String ratingBadgeRef;
    @DatabaseField
    PendingWorkoutSource source;
    @DatabaseField
    boolean fatalError;
    @DatabaseField(columnName = COLUMN_READY)
    boolean ready;

    public WorkoutInfo getWorkoutInfo() {
        return workoutInfo;
    }

    public void setWorkoutInfo(WorkoutInfo workoutInfo) {
        this.workoutInfo = workoutInfo;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Boolean getShareFacebook() {
        return shareFacebook;
    }

    public void setShareFacebook(Boolean shareFacebook) {
        this.shareFacebook = shareFacebook;
    }

    public Boolean getShareTwitter() {
        return shareTwitter;
    }

    public void setShareTwitter(Boolean shareTwitter) {
        this.shareTwitter = shareTwitter;
    }

    public String getPhotoInfo() {
        return photoInfo;
    }

    public void setPhotoInfo(String photoInfo) {
        this.photoInfo = photoInfo;
    }

    public String getRatingBadgeRef() {
        return ratingBadgeRef;
    }

    public PendingWorkoutSource getSource() {
        return source;
    }

    public void setSource(PendingWorkoutSource source) {
        this.source = source;
    }

    /**
     * True when the server refused the workout, so it is not retried.
     */
    public boolean getFatalError() {
        return fatalError;
    }

    public void setFatalError(boolean fatalError) {
        this.fatalError = fatalError;
    }

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }
}
