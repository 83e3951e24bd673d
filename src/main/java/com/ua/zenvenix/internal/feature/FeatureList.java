/*
 * A parcelable page of Feature entries. AbstractEntityList holds the entries and does the
 * parceling, and this class adds the creator and its list key "feature".
 */
package com.ua.zenvenix.internal.feature;

import android.os.Parcel;

import com.ua.zenvenix.internal.AbstractEntityList;

/**
 * One page of a user's features.
 */
public class FeatureList extends AbstractEntityList<Feature> {

    public static final Creator<FeatureList> CREATOR = new Creator<FeatureList>() {
        @Override
        public FeatureList createFromParcel(Parcel source) {
            // Goes through the protected Parcel constructor, which passes the Parcel to the base
            // class.
            return new FeatureList(source);
        }

        @Override
        public FeatureList[] newArray(int size) {
            return new FeatureList[size];
        }
    };

    public FeatureList() {
    }

    protected FeatureList(Parcel in) {
        super(in);
    }

    @Override
    protected String getListKey() {
        return "feature";
    }
}
