/*
 * Carries one page of RatingBadge entities, built either by Gson from JSON or from an Android
 * Parcel through CREATOR.
 */
package com.ua.zenvenix.internal.workoutrating;

import android.os.Parcel;

import com.ua.zenvenix.internal.AbstractEntityList;

/**
 * One page of rating badges.
 */
public class RatingBadgeList extends AbstractEntityList<RatingBadge> {

    public static final Creator<RatingBadgeList> CREATOR = new Creator<RatingBadgeList>() {
        @Override
        public RatingBadgeList createFromParcel(Parcel source) {
            return new RatingBadgeList(source);
        }

        @Override
        public RatingBadgeList[] newArray(int size) {
            return new RatingBadgeList[size];
        }
    };

    public RatingBadgeList() {
    }

    /**
     * CREATOR's path: the base class restores the page's state from the parcel.
     */
    protected RatingBadgeList(Parcel in) {
        super(in);
    }

    @Override
    protected String getListKey() {
        // The campaign list answers "rating_campaign", so the two page types report different keys
        // to AbstractEntityList.
        return "rating_badge";
    }
}
