/*
 * Holds a page of live trackings on top of AbstractEntityList, and adds only the list key and the
 * Parcel constructor. LiveTrackingListJsonParser deserializes pages into this type.
 */
package com.ua.zenvenix.premium.livetracking;

import android.os.Parcel;

import com.ua.zenvenix.internal.AbstractEntityList;

/**
 * A page of live trackings.
 */
public class LiveTrackingList extends AbstractEntityList<LiveTracking> {

    public LiveTrackingList() {
    }

    @Override
    protected String getListKey() {
        // The value this class supplies to AbstractEntityList's getListKey for live tracking
        // pages.
        return "live_tracking";
    }

    protected LiveTrackingList(Parcel in) {
        super(in);
    }

    public static final Creator<LiveTrackingList> CREATOR = new Creator<LiveTrackingList>() {
        @Override
        public LiveTrackingList createFromParcel(Parcel source) {
            // Parcels are rebuilt through the protected constructor, which leaves the reading to
            // the base class.
            return new LiveTrackingList(source);
        }

        @Override
        public LiveTrackingList[] newArray(int size) {
            return new LiveTrackingList[size];
        }
    };
}
