/*
 * Holds one page of BrandChallenge entries for the base list and lets Android rebuild it from a
 * Parcel.
 */
package com.ua.zenvenix.internal.brandchallenge;

import android.os.Parcel;

import com.ua.zenvenix.internal.AbstractEntityList;

/**
 * One page of brand challenges.
 */
public class BrandChallengeList extends AbstractEntityList<BrandChallenge> {

    /**
     * Android calls this to rebuild lists from a Parcel; newArray only allocates an empty array of
     * the requested size.
     */
    public static final Creator<BrandChallengeList> CREATOR = new Creator<BrandChallengeList>() {
        @Override
        public BrandChallengeList createFromParcel(Parcel source) {
            return new BrandChallengeList(source);
        }

        @Override
        public BrandChallengeList[] newArray(int size) {
            return new BrandChallengeList[size];
        }
    };

    public BrandChallengeList() {
    }

    protected BrandChallengeList(Parcel in) {
        super(in);
    }

    @Override
    protected String getListKey() {
        // The key the base list is given for these entries.
        return "challenge";
    }
}
