package com.ua.zenvenix.workout;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.Entity;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.activitytype.ActivityTypeRef;
import com.ua.zenvenix.gear.user.UserGear;
import com.ua.zenvenix.internal.ApiTransferObject;
import com.ua.zenvenix.internal.Link;
import com.ua.zenvenix.internal.LinkEntityRef;
import com.ua.zenvenix.net.json.GsonFactory;
import com.ua.zenvenix.privacy.Privacy;
import com.ua.zenvenix.privacy.PrivacyImpl;
import com.ua.zenvenix.route.RouteRef;
import com.ua.zenvenix.user.User;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A recorded workout: when, what kind, its totals, time series and links to its user, route and gear.
 */
public class Workout extends ApiTransferObject implements Entity<EntityRef<Workout>> {

    @SerializedName("name")
    String name;
    @SerializedName("start_datetime")
    Date startTime;
    @SerializedName("notes")
    String notes;
    @SerializedName("reference_key")
    String referenceKey;
    @SerializedName("has_time_series")
    Boolean hasTimeSeries;
    @SerializedName("privacy")
    Integer privacy;
    @SerializedName("aggregates")
    WorkoutAggregates aggregates;
    @SerializedName("time_series")
    TimeSeriesData timeSeriesData;

    public Workout() {
    }

    @Override
    public EntityRef<Workout> getRef() {
        Link link = getLink("self");
        // A workout not yet on the server (built from local data) has a ref without an id.
        return link == null ? new WorkoutRef(null, null) : new WorkoutRef(link.getId(), link.getHref());
    }

    public String getName() {
        return name;
    }

    public Date getStartTime() {
        return startTime;
    }

    public String getNotes() {
        return notes;
    }

    public String getReferenceKey() {
        return referenceKey;
    }

    public WorkoutAggregates getAggregates() {
        return aggregates;
    }

    public TimeSeriesData getTimeSeriesData() {
        return timeSeriesData;
    }

    public EntityRef<User> getUserRef() {
        return LinkEntityRef.from(getLink("user"));
    }

    /** The activity type's ref; a link written with its id only gets the type's href. */
    public ActivityTypeRef getActivityTypeRef() {
        Link link = getLink("activity_type");
        if (link == null) {
            return null;
        }
        return link.getHref() != null ? new ActivityTypeRef(link.getId(), link.getHref())
                : ActivityTypeRef.getBuilder().setActivityTypeId(link.getId()).build();
    }

    public RouteRef getRouteRef() {
        Link link = getLink("route");
        return link == null ? null : new RouteRef(link.getId(), link.getHref());
    }

    public EntityRef<UserGear> getUserGearRef() {
        return LinkEntityRef.from(getLink("user_gear"));
    }

    /** Whether the workout was saved with time series; they come only with a fetch that asks for them. */
    public boolean hasTimeSeries() {
        return hasTimeSeries != null && hasTimeSeries;
    }

    public Privacy getPrivacy() {
        return PrivacyImpl.fromId(privacy);
    }

    /** The attributions of the workout, such as the device it was recorded with, or null. */
    public List<WorkoutAttributionRef> getWorkoutAttributionRefList() {
        List<Link> links = getLinks("attributions");
        if (links == null) {
            return null;
        }
        List<WorkoutAttributionRef> refs = new ArrayList<>();
        for (Link link : links) {
            refs.add(new WorkoutAttributionRef(link.getId(), link.getHref()));
        }
        return refs;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Parcels the entity as its JSON. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(GsonFactory.newInstance().toJson(this));
    }

    public static final Parcelable.Creator<Workout> CREATOR = new Parcelable.Creator<Workout>() {
        @Override
        public Workout createFromParcel(Parcel source) {
            return GsonFactory.newInstance().fromJson(source.readString(), Workout.class);
        }

        @Override
        public Workout[] newArray(int size) {
            return new Workout[size];
        }
    };
}
