package com.ua.zenvenix.workout;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.internal.BaseReferenceBuilder;
import com.ua.zenvenix.internal.LinkListRef;
import com.ua.zenvenix.user.User;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * A reference to a page of a user's workouts, optionally only those that overlap a time range,
 * in a chosen order.
 */
public class WorkoutListRef extends LinkListRef<Workout> {

    /** The order of the workouts by start time. */
    public enum WorkoutOrder {
        LATEST_FIRST("-start_datetime"),
        OLDEST_FIRST("start_datetime");

        private final String value;

        WorkoutOrder(String value) {
            this.value = value;
        }
    }

    public WorkoutListRef(String href) {
        super(href);
    }

    public static Builder getBuilder() {
        return new Builder();
    }

    /** Builds a WorkoutListRef from the user, a time range and an order. */
    public static class Builder extends BaseReferenceBuilder {

        Builder() {
            super("/v7.1/workout/");
        }

        public Builder setUser(EntityRef<User> user) {
            setParam("user", user == null ? null : user.getId());
            return this;
        }

        /** Keeps the workouts that end at or after this time. */
        public Builder setRangeIntersectionStart(Date start) {
            setParam("range_intersection_start", format(start));
            return this;
        }

        /** Keeps the workouts that start at or before this time. */
        public Builder setRangeIntersectionEnd(Date end) {
            setParam("range_intersection_end", format(end));
            return this;
        }

        public Builder setWorkoutOrder(WorkoutOrder order) {
            setParam("order_by", order == null ? null : order.value);
            return this;
        }

        public WorkoutListRef build() {
            return new WorkoutListRef(getHref());
        }

        private static String format(Date date) {
            if (date == null) {
                return null;
            }
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            return format.format(date);
        }
    }

    public static final Parcelable.Creator<WorkoutListRef> CREATOR = new Parcelable.Creator<WorkoutListRef>() {
        @Override
        public WorkoutListRef createFromParcel(Parcel source) {
            return new WorkoutListRef(source.readString());
        }

        @Override
        public WorkoutListRef[] newArray(int size) {
            return new WorkoutListRef[size];
        }
    };
}
