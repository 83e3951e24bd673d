/*
 * Carries one page of RatingCampaign entities, built either through its no-argument constructor or
 * from an Android Parcel through CREATOR.
 */
package com.ua.zenvenix.internal.workoutrating;

import android.os.Parcel;

import com.ua.zenvenix.internal.AbstractEntityList;

/**
 * One page of rating campaigns.
 */
public class RatingCampaignList extends AbstractEntityList<RatingCampaign> {

    public static final Creator<RatingCampaignList> CREATOR = new Creator<RatingCampaignList>() {
        @Override
        public RatingCampaignList createFromParcel(Parcel source) {
            return new RatingCampaignList(source);
        }

        @Override
        public RatingCampaignList[] newArray(int size) {
            return new RatingCampaignList[size];
        }
    };

    public RatingCampaignList() {
    }

    protected RatingCampaignList(Parcel in) {
        // Restores the page from the parcel through the base class's own reading.
        super(in);
    }

    @Override
    protected String getListKey() {
        // Reported to AbstractEntityList as this page type's key; it differs from the badge list's
        // "rating_badge".
        return "rating_campaign";
    }
}
