package com.ua.zenvenix.activitytype;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.Entity;
import com.ua.zenvenix.internal.ApiTransferObject;
import com.ua.zenvenix.internal.Link;
import com.ua.zenvenix.net.json.GsonFactory;

/**
 * A kind of activity a workout records, in a tree of types under a root type.
 */
public class ActivityType extends ApiTransferObject implements Entity<ActivityTypeRef> {

    @SerializedName("name")
    String name;
    @SerializedName("location_aware")
    Boolean locationAware;

    public ActivityType() {
    }

    @Override
    public ActivityTypeRef getRef() {
        Link link = getLink("self");
        return link == null ? null : new ActivityTypeRef(link.getId(), link.getHref());
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ActivityTypeRef getParentRef() {
        Link link = getLink("parent");
        return link == null ? null : new ActivityTypeRef(link.getId(), link.getHref());
    }

    public ActivityTypeRef getRootRef() {
        Link link = getLink("root");
        return link == null ? null : new ActivityTypeRef(link.getId(), link.getHref());
    }

    /** Whether workouts of this type record a route. */
    public boolean isLocationAware() {
        return locationAware != null && locationAware;
    }

    /** Whether this type is the root of its tree: it has no parent. */
    public boolean isRoot() {
        return getLink("parent") == null;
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

    public static final Parcelable.Creator<ActivityType> CREATOR = new Parcelable.Creator<ActivityType>() {
        @Override
        public ActivityType createFromParcel(Parcel source) {
            return GsonFactory.newInstance().fromJson(source.readString(), ActivityType.class);
        }

        @Override
        public ActivityType[] newArray(int size) {
            return new ActivityType[size];
        }
    };
}
