/*
 * Holds one page of stored zone sets, whose entries Gson fills from "_embedded" →
 * "heart_rate_zones". HeartRateZonesService parses list responses into this class. Parcelling
 * belongs to AbstractEntityList, and CREATOR rebuilds through the Parcel constructor.
 */
package com.ua.zenvenix.heartrate;

import android.os.Parcel;

import com.ua.zenvenix.internal.AbstractEntityList;

/**
 * One page of stored heart-rate zones.
 */
public class HeartRateZonesList extends AbstractEntityList<HeartRateZonesImpl> {

    public static final Creator<HeartRateZonesList> CREATOR = new Creator<HeartRateZonesList>() {
        @Override
        public HeartRateZonesList createFromParcel(Parcel source) {
            return new HeartRateZonesList(source);
        }

        @Override
        public HeartRateZonesList[] newArray(int size) {
            return new HeartRateZonesList[size];
        }
    };

    public HeartRateZonesList() {
    }

    protected HeartRateZonesList(Parcel in) {
        super(in);
    }

    @Override
    protected String getListKey() {
        return "heart_rate_zones";
    }
}
