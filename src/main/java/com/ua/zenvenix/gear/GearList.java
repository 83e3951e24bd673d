/*
 * A page of gear entries that the base list parcels and unparcels. This class only names the
 * embedded key that holds the entries and supplies the creator the platform needs to rebuild a
 * page from a parcel.
 */
package com.ua.zenvenix.gear;

import android.os.Parcel;

import com.ua.zenvenix.internal.AbstractEntityList;

/**
 * A page of the gear catalogue, under "gear" in "_embedded".
 */
public class GearList extends AbstractEntityList<Gear> {

    public GearList() {
    }

    protected GearList(Parcel in) {
        super(in);
    }

    @Override
    protected String getListKey() {
        return "gear";
    }

    public static final Creator<GearList> CREATOR = new Creator<GearList>() {
        @Override
        public GearList createFromParcel(Parcel source) {
            return new GearList(source);
        }

        @Override
        public GearList[] newArray(int size) {
            return new GearList[size];
        }
    };
}
