/*
 * Holds a user's per-period totals and the range summaries as lists of Stats parsed from JSON. Its
 * reference comes from the self link through LinkEntityRef.from. It crosses a Parcel as a single
 * JSON string, written and read with a GsonFactory Gson.
 */
package com.ua.zenvenix.user.stats;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.Entity;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.internal.ApiTransferObject;
import com.ua.zenvenix.internal.LinkEntityRef;
import com.ua.zenvenix.net.json.GsonFactory;

import java.util.List;

/**
 * A user's workout totals for a range: one Stats per period, and summaries over the range.
 */
public class UserStats extends ApiTransferObject implements Entity<EntityRef<UserStats>> {

    /**
     * Maps to the JSON key stats: one entry per period.
     */
    @SerializedName("stats")
    List<Stats> stats;
    @SerializedName("summary_stats")
    List<Stats> summaryStats;

    public UserStats() {
    }

    @Override
    public EntityRef<UserStats> getRef() {
        // LinkEntityRef.from turns the self link into the reference.
        return LinkEntityRef.from(getLink("self"));
    }

    public List<Stats> getStats() {
        return stats;
    }

    public List<Stats> getSummaryStats() {
        return summaryStats;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Parcels the entity as its JSON. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // CREATOR reads this single string back, so both sides rely on the same Gson settings.
        dest.writeString(GsonFactory.newInstance().toJson(this));
    }

    public static final Parcelable.Creator<UserStats> CREATOR = new Parcelable.Creator<UserStats>() {
        @Override
        public UserStats createFromParcel(Parcel source) {
            return GsonFactory.newInstance().fromJson(source.readString(), UserStats.class);
        }

        @Override
        public UserStats[] newArray(int size) {
            return new UserStats[size];
        }
    };
}
