/*
 * Immutable holder of optional extras for an ad request: a workout, a route, a user goal and a
 * drawable resource id. Instances are made through the chained Builder and can travel between
 * components as a Parcelable. writeToParcel and the Parcel constructor must keep the same field
 * order, because Parcel data carries no field names.
 */
package com.velvadex.android.ads;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.internal.usergoal.UserGoal;
import com.ua.zenvenix.route.Route;
import com.ua.zenvenix.workout.Workout;

/**
 * Pojo for one or more extra data points for use by {@link PublisherAdController}.
 */
public class AdExtras implements Parcelable {

    /**
     * Used by the Android framework to recreate instances from a Parcel.
     */
    @SuppressWarnings("UnusedDeclaration")
    public static Creator<AdExtras> CREATOR = new Creator<AdExtras>() {
        @Override
        public AdExtras createFromParcel(Parcel source) {
            return new AdExtras(source);
        }

        @Override
        public AdExtras[] newArray(int size) {
            return new AdExtras[size];
        }
    };

    private Workout workout;

    private Route route;

    private UserGoal goal;

    /**
     * Zero when never set. AdView treats any value above zero as a local image to show instead of
     * requesting a network ad.
     */
    private int resourceId;

    /**
     * Copies the builder's current values, so later builder changes do not affect this instance.
     */
    private AdExtras(Builder builder) {
        workout = builder.workout;
        route = builder.route;
        goal = builder.goal;
        resourceId = builder.resourceId;
    }

    /**
     * Reads in exactly the order writeToParcel writes: workout, route, goal, resourceId. Each
     * nested object uses its own class's loader so its CREATOR can be found.
     */
    private AdExtras(Parcel in) {
        workout = in.readParcelable(Workout.class.getClassLoader());
        route = in.readParcelable(Route.class.getClassLoader());
        goal = in.readParcelable(UserGoal.class.getClassLoader());
        resourceId = in.readInt();
    }

    public Workout getWorkout() {
        return workout;
    }

    public Route getRoute() {
        return route;
    }

    public UserGoal getGoal() {
        return goal;
    }

    public int getResourceId() {
        return resourceId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null field is written as null and read back as null by readParcelable.
        dest.writeParcelable(this.workout, 0);
        dest.writeParcelable(this.route, 0);
        dest.writeParcelable(this.goal, 0);
        dest.writeInt(resourceId);
    }

    /**
     * Every field is optional, and build() can be called with none of them set.
     */
    public static class Builder {
        private Workout workout;
        private Route route;
        private UserGoal goal;
        private int resourceId;

        public Builder setRoute(Route route) {
            this.route = route;
            return this;
        }

        public Builder setWorkout(Workout workout) {
            this.workout = workout;
            return this;
        }

        public Builder setUserGoal(UserGoal userGoal) {
            this.goal = userGoal;
            return this;
        }

        public Builder setResourceId(int resourceId) {
            this.resourceId = resourceId;
            return this;
        }

        public AdExtras build() {
            return new AdExtras(this);
        }
    }
}
