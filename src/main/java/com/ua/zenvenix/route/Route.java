/*
 * Holds one route as Gson reads it from the API's JSON, with its "self" and "activity_type" links
 * kept by the ApiTransferObject base and turned into references on request. The points list is
 * filled only when the JSON carries "points"; getTotalPoints and getPointAt read it. Parcelling
 * writes the whole object as one JSON string and the CREATOR parses that string back, so the
 * parcel holds exactly what Gson serializes.
 */
package com.ua.zenvenix.route;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.Entity;
import com.ua.zenvenix.activitytype.ActivityTypeRef;
import com.ua.zenvenix.internal.ApiTransferObject;
import com.ua.zenvenix.internal.Link;
import com.ua.zenvenix.net.json.GsonFactory;

import java.util.List;

/**
 * A named path a user can follow: its points, distance and climb.
 */
public class Route extends ApiTransferObject implements Entity<RouteRef> {

    @SerializedName("name")
    String name;
    @SerializedName("distance")
    Double distanceMeters;
    @SerializedName("total_ascent")
    Double totalAscent;
    @SerializedName("max_elevation")
    Double maxElevation;
    @SerializedName("min_elevation")
    Double minElevation;
    /**
     * Null when the JSON has no "points" key; getTotalPoints then reports 0.
     */
    @SerializedName("points")
    List<Point> points;

    public Route() {
    }

    @Override
    public RouteRef getRef() {
        // The "self" link carries both the id and the href; without it there is no reference and
        // null is returned.
        Link link = getLink("self");
        return link == null ? null : new RouteRef(link.getId(), link.getHref());
    }

    public String getName() {
        return name;
    }

    public Double getDistanceMeters() {
        return distanceMeters;
    }

    public Double getTotalAscent() {
        return totalAscent;
    }

    public Double getMaxElevation() {
        return maxElevation;
    }

    public Double getMinElevation() {
        return minElevation;
    }

    public ActivityTypeRef getActivityTypeRef() {
        Link link = getLink("activity_type");
        return link == null ? null : new ActivityTypeRef(link.getId(), link.getHref());
    }

    /** The number of points the route holds (none unless fetched with the detailed field set). */
    public int getTotalPoints() {
        return points == null ? 0 : points.size();
    }

    /**
     * Valid indexes run from 0 to getTotalPoints() - 1, so callers need to check the count first.
     */
    public Point getPointAt(int index) {
        return points.get(index);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Parcels the entity as its JSON. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A fresh Gson from GsonFactory on each call; the CREATOR must parse the string with the
        // same factory's Gson so field names and adapters match.
        dest.writeString(GsonFactory.newInstance().toJson(this));
    }

    public static final Parcelable.Creator<Route> CREATOR = new Parcelable.Creator<Route>() {
        @Override
        public Route createFromParcel(Parcel source) {
            return GsonFactory.newInstance().fromJson(source.readString(), Route.class);
        }

        @Override
        public Route[] newArray(int size) {
            return new Route[size];
        }
    };
}
